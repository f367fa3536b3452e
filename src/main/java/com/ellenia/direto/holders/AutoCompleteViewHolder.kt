/*
 * Shows one place prediction as a list row with its title and no subtitle, and on a tap sends that
 * prediction's title and place id to the street presenter.
 */
package com.ellenia.direto.holders

import android.view.View
import com.ellenia.direto.R
import com.ellenia.direto.fragments.MyStreetFragment
import com.ellenia.direto.model.wrapper.AutoCompletePrediction
import com.ellenia.direto.presenters.MyStreetPresenter
import com.ellenia.direto.widgets.DeliveryTextView
import com.jakewharton.rxbinding.view.clicks

class AutoCompleteViewHolder(view: View, private val fragment: MyStreetFragment) : BaseViewHolder<AutoCompletePrediction>(view) {

    override fun onBind(autoCompletePrediction: AutoCompletePrediction) {
        itemView.findViewById<DeliveryTextView>(R.id.title).text = autoCompletePrediction.title()
        itemView.findViewById<DeliveryTextView>(R.id.subtitle).visibility = View.GONE
        itemView.clicks().subscribe {
            // Both ids are asserted non-null, so a tap on a prediction that lacks either one
            // throws. The reference is used only when the title is missing.
            val placeId = autoCompletePrediction.place_id()!!
            val reference = autoCompletePrediction.reference()!!
            (fragment.presenter as MyStreetPresenter).onSelectPrediction(autoCompletePrediction.title() ?: reference, placeId)
        }
    }

}

/*
 * Shows the card options list on the profile fragment; the listener receives this object, so it
 * reaches the presenter and card through the public fields.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.Card
import com.ellenia.dreamPizzas.R

internal class ProfilePresenterSelectCreditCardOptions(
        val presenter: ProfilePresenter,
        val card: Card) : Function1<ProfileFragment, Unit> {
    override fun invoke(view: ProfileFragment) {
        AlertDialog
                .Builder(view.context!!, R.style.DeliveryAlertDialog)
                .setItems(R.array.card_options_array, ProfilePresenterSelectCreditCardOptionsListener(this))
                .create().show()
    }
}

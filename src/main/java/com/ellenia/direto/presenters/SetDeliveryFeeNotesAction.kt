/*
 * Fragment action that shows the delivery fee notes, one per line, or hides the notes view when
 * there are none.
 */
package com.ellenia.direto.presenters

import android.view.View
import com.ellenia.direto.extensions.isNullOrEmpty
import com.ellenia.direto.fragments.ReviewOrderFragment

class SetDeliveryFeeNotesAction(private val deliveryFeeNotes: ArrayList<String>) : (ReviewOrderFragment) -> Unit {

    override fun invoke(fragment: ReviewOrderFragment) {
        val feeNotes = deliveryFeeNotes.joinToString("\n")
        // Does nothing if the notes view is not bound.
        fragment.mDeliveryFeeNotesView?.let {
            if (isNullOrEmpty(feeNotes)) {
                it.visibility = View.GONE
            } else {
                it.visibility = View.VISIBLE
                it.text = feeNotes
            }
        }
    }
}

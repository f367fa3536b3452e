/*
 * When the loading dialog is dismissed, stops any active cart subscription on the presenter and
 * marks payment as pending.
 */
package com.ellenia.direto.fragments

import android.content.DialogInterface
import com.ellenia.direto.presenters.ReviewOrderPresenter

class LoadingDialogDismissListener(private val fragment: ReviewOrderFragment) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialogInterface: DialogInterface) {
        val presenter = fragment.presenter as ReviewOrderPresenter
        val subscription = presenter.cartSubscription
        // Unsubscribes only a live subscription; a null or already unsubscribed one is left alone.
        if (subscription != null && !subscription.isUnsubscribed) {
            subscription.unsubscribe()
        }
        presenter.paymentPending = true
    }
}

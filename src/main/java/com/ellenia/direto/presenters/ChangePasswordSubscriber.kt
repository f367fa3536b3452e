/*
 * Handles the password change response from the dialog: a non-success status shows the server
 * message in the dialog's error text and keeps the dialog open, while success posts a confirmation
 * action and closes the dialog.
 */
package com.ellenia.direto.presenters

import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.ellenia.direto.R
import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.direto.utils.OnNextSubscriber

class ChangePasswordSubscriber(private val presenter: ProfilePresenter,
                               private val view: View,
                               private val dialogObj: AlertDialog) : OnNextSubscriber<Any>() {
    override fun onNext(item: Any) {
        val resp = item as BasicResponse
        // Any status other than exactly "success", null included, is treated as a failure.
        if (resp.status != "success") {
            val error_message = view.findViewById(R.id.error_message) as TextView
            error_message.text = resp.message
            error_message.visibility = View.VISIBLE
        } else {
            presenter.runWhenAttached(ChangePasswordSuccessAction)
            dialogObj.cancel()
        }
    }


    override fun onError(error: Throwable?) {
        presenter.runWhenAttached(ChangePasswordErrorAction)
    }

    override fun onCompleted() {
        presenter.runWhenAttached(ChangePasswordCompletedAction)
    }
}

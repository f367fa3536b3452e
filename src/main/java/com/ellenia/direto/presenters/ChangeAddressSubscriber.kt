/*
 * Handles the response to an address-name change made in a dialog: success hands a success action
 * to the presenter and closes the dialog, while any other status leaves the dialog open and shows
 * the server message as an error on the name field.
 */
package com.ellenia.direto.presenters

import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.view.View
import com.ellenia.direto.R
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.direto.utils.OnNextSubscriber

class ChangeAddressSubscriber(private val presenter: ProfilePresenter,
                              private val address: Address,
                              private val view: View,
                              private val dialogObj: AlertDialog) : OnNextSubscriber<Any>() {
    override fun onNext(item: Any) {
        // An item of any other type fails this cast with a ClassCastException.
        val resp = item as BasicResponse
        if (resp.status == BasicResponse.Status.Success.value) {
            presenter.runWhenAttached(ChangeAddressSuccessAction(this))
            dialogObj.cancel()
        } else {
            // The dialog stays open here so the user can correct the name and try again.
            val text = view.findViewById(R.id.address_name_text_input) as TextInputLayout
            text.error = resp.message
        }
    }


    override fun onError(error: Throwable?) {
        presenter.runWhenAttached(ChangeAddressErrorAction(this, error))
    }

    // Nothing to do once the request finishes.
    override fun onCompleted() {}

}

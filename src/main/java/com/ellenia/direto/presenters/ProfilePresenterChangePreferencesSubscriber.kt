/*
 * Turns the server reply to a preferences change into fragment actions passed to
 * presenter.runWhenAttached. A status other than "success" shows the server message; success shows
 * a confirmation and cancels the dialog. Errors go to
 * ProfilePresenterChangePreferencesErrorHandler, and completion queues its own action.
 */
package com.ellenia.direto.presenters

import android.content.DialogInterface
import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.direto.utils.OnNextSubscriber

class ProfilePresenterChangePreferencesSubscriber(
        private val presenter: ProfilePresenter,
        private val dialog: DialogInterface,
        private val checked: BooleanArray) : OnNextSubscriber<Any>() {

    override fun onError(e: Throwable) {
        presenter.runWhenAttached(ProfilePresenterChangePreferencesErrorHandler(this, e))
    }

    override fun onNext(o: Any) {
        // An emitted object of any other type throws ClassCastException here.
        val response = o as BasicResponse
        if (response.status != "success") {
            presenter.runWhenAttached(ProfilePresenterChangePreferencesFailureToast(response))

        } else {
            presenter.runWhenAttached(ProfilePresenterChangePreferencesSuccessToast)
            dialog.cancel()
        }
    }

    override fun onCompleted() {
        presenter.runWhenAttached(ProfilePresenterChangePreferencesCompleted)
    }
}

/*
 * Handles the server reply to a card removal. A thrown error or any non-success status shows a
 * toast and then calls presenter.loadCards() to reload the cards; a success status does nothing
 * here.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.direto.utils.OnNextSubscriber

class ProfilePresenterRemoveCardSubscriber(
        private val presenter: ProfilePresenter) : OnNextSubscriber<Any>() {

    override fun onError(e: Throwable) {
        presenter.runWhenAttached(ProfilePresenterRemoveCardErrorToast)
        presenter.loadCards()
    }

    override fun onNext(o: Any?) {
        val response = o as BasicResponse
        // A status string matching none of the known values falls into Other, which the check
        // below treats as failure.
        val status = when (response.status) {
            BasicResponse.Status.Success.value -> BasicResponse.Status.Success
            BasicResponse.Status.Error.value -> BasicResponse.Status.Error
            BasicResponse.Status.Fail.value -> BasicResponse.Status.Fail
            else -> BasicResponse.Status.Other
        }

        if (status != BasicResponse.Status.Success) {
            presenter.runWhenAttached(ProfilePresenterRemoveCardFailureToast(response))
            presenter.loadCards()
        }
    }

    override fun onCompleted() {
    }

}

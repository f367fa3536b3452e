/*
 * Handles the server reply to an address removal. On a success status the address leaves
 * presenter.addresses before the success action is queued; any other status shows the server
 * message. Errors go to ProfilePresenterRemoveAddressErrorHandler, and completion does nothing.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.direto.utils.OnNextSubscriber

class ProfilePresenterRemoveAddressSubscriber(
        val presenter: ProfilePresenter,
        private val address: Address) : OnNextSubscriber<Any>() {

    override fun onError(e: Throwable) {
        presenter.runWhenAttached(ProfilePresenterRemoveAddressErrorHandler(this, e))
    }

    override fun onNext(o: Any) {
        val response = o as BasicResponse

        if (response.status == BasicResponse.Status.Success.value) {
            presenter.addresses.remove(address)
            presenter.runWhenAttached(ProfilePresenterRemoveAddressSuccess(this))
        } else {
            presenter.runWhenAttached(ProfilePresenterRemoveAddressFailureToast(response))
        }
    }

    override fun onCompleted() {}

}

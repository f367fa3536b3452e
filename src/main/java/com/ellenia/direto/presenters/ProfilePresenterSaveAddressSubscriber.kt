/*
 * Handles the server reply to adding an address by storing an address through
 * presenter.addressRepository under presenter.storeId. With a success status and an address in the
 * reply, that server copy is stored; otherwise the address in ref is stored with a fallback
 * callback. Completion refreshes the profile.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.wrapper.AddAddressResponse
import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.direto.utils.OnNextSubscriber
import kotlin.jvm.internal.Ref

class ProfilePresenterSaveAddressSubscriber(
        val presenter: ProfilePresenter,
        private val address: Address,
        private val ref: Ref.ObjectRef<Address>) : OnNextSubscriber<Any>() {

    override fun onError(e: Throwable) {
        presenter.runWhenAttached(ProfilePresenterSaveAddressErrorHandler(this, e))
    }

    override fun onNext(o: Any) {
        val response = o as AddAddressResponse
        if (response.status == BasicResponse.Status.Success.value && response.address != null) {
            presenter.addressRepository.saveAddress(response.address!!, presenter.storeId, ProfilePresenterSaveAddressOnNextSaved(this))
        } else {
            // ref.element is read when the reply arrives, so the address last assigned to it is
            // the one saved.
            presenter.addressRepository.saveAddress(ref.element, presenter.storeId, ProfilePresenterSaveAddressOnNextFallback(this))
        }
    }

    override fun onCompleted() {
        presenter.runWhenAttached(ProfilePresenterSaveAddressCompleted)
    }

}

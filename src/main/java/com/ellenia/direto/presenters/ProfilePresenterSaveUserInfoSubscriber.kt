/*
 * Handles the server reply to saving the user's info. A non-success status shows the error
 * together with the submitted values; success merges the submitted fields with the backup user and
 * updates the local user through the presenter. Errors go to
 * ProfilePresenterSaveUserInfoErrorHandler.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.adapters.ProfileAdapter
import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.direto.utils.OnNextSubscriber

class ProfilePresenterSaveUserInfoSubscriber(
        private val presenter: ProfilePresenter,
        private val values: ProfileAdapter.UserInfoValues,
        private val map: Map<*, *>) : OnNextSubscriber<Any>() {

    override fun onNext(o: Any) {
        val response = o as BasicResponse
        // A failure shows the error and returns, so the local update below does not run.
        if (response.status != "success") {
            presenter.runWhenAttached(ProfilePresenterSaveUserInfoFailure(values, response))
            return
        }

        // Each key absent from the map keeps the value in presenter.bkpUser; for example, a map
        // with only "email" keeps the old name, telephone and document. A non-String value throws
        // ClassCastException.
        val name = map["name"] as String? ?: presenter.bkpUser.name
        val tel1 = map["tel1"] as String? ?: presenter.bkpUser.telephone
        val document = map["document"] as String? ?: presenter.bkpUser.document
        val email = map["email"] as String? ?: presenter.bkpUser.email

        // update local user info
        presenter.updateUserInfo(name, document, tel1, email)
    }

    override fun onError(e: Throwable) {
        presenter.runWhenAttached(ProfilePresenterSaveUserInfoErrorHandler(this, e))
    }

    override fun onCompleted() {}

}

/*
 * Reports a failed user-info save by handing the submitted values and an error message to
 * updateUserInfoView.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.adapters.ProfileAdapter
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.dreamPizzas.R

internal class ProfilePresenterSaveUserInfoFailure(
        private val values: ProfileAdapter.UserInfoValues,
        private val response: BasicResponse) : Function1<ProfileFragment, Unit> {
    override fun invoke(view: ProfileFragment) {
        // Falls back to the generic error text when the reply has no message.
        val message = response.message ?: view.getString(R.string.generic_error)
        view.updateUserInfoView(values, message)
    }
}

/*
 * Passes the user's name, document, telephone and email from each loyalty program response to the
 * presenter, while errors and completion go through actions that hide the loading indicator.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.wrapper.LoyaltyProgramUserResponse
import com.ellenia.direto.utils.OnNextSubscriber

class LoadUserSubscriber(private val presenter: ProfilePresenter) : OnNextSubscriber<Any>() {
    override fun onNext(item: Any) {
        val resp = item as LoyaltyProgramUserResponse
        val user = resp.data
        // There is no status check here, so a response without data passes four nulls.
        presenter.updateUserInfo(user?.user_name, user?.user_document, user?.user_telephone,
                user?.user_email)
    }


    override fun onError(error: Throwable?) {
        presenter.runWhenAttached(LoadUserErrorAction(this, error))
    }

    override fun onCompleted() {
        presenter.runWhenAttached(LoadUserCompletedAction)
    }
}

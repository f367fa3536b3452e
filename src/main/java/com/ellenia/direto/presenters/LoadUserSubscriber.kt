package com.ellenia.direto.presenters

import com.ellenia.direto.model.wrapper.LoyaltyProgramUserResponse
import com.ellenia.direto.utils.OnNextSubscriber

class LoadUserSubscriber(private val presenter: ProfilePresenter) : OnNextSubscriber() {
    override fun onNext(item: Any) {
        val resp = item as LoyaltyProgramUserResponse
        val user = resp.userWrapper
        // A missing user wrapper still updates, passing null for every field. This calls the
        // presenter directly, not through runWhenAttached.
        presenter.updateUser(user?.userName, user?.userEmail, user?.userTelephone,
                user?.userDocument)
    }


    override fun onError(error: Throwable?) {
        presenter.runWhenAttached(LoadUserErrorAction(this, error))
    }

    override fun onCompleted() {
        presenter.runWhenAttached(LoadUserCompletedAction)
    }
}

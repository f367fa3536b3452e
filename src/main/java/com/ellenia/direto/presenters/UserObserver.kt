/*
 * Observer that stores a non-null user on the presenter and shows its name; a null user marks the
 * fragment logged out and leaves presenter.user unchanged.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import com.ellenia.direto.model.entity.User

internal class UserObserver(private val presenter: ReviewOrderPresenter) : Observer<User?> {
    override fun onChanged(user: User?) {
        user?.let {
            presenter.user = it
            presenter.runWhenAttached(ApplyUserNameAction(it))
        } ?: presenter.runWhenAttached(ClearLoggedUserAction)
    }
}

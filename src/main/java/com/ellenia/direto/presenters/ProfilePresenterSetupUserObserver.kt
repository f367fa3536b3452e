/*
 * Binds the given user and the fragment's userInfo into the adapter when one exists, then
 * refreshes the profile in every case.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.entity.User

internal class ProfilePresenterSetupUserObserver(private val user: User) : Function1<ProfileFragment, Unit> {
    override fun invoke(view: ProfileFragment) {
        view.adapter?.apply {
            bindUser(user, view.userInfo)
        }
        view.refreshProfile()
    }
}

/*
 * Hides the profile fragment's loading indicator when LoadUserSubscriber receives an error while
 * loading the user.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ProfileFragment

class LoadUserErrorAction(private val subscriber: LoadUserSubscriber,
                          private val error: Throwable?) : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        fragment.hideLoading()
    }


}

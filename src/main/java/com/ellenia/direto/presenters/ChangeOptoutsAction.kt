/*
 * Shows the profile fragment's loading indicator and does nothing else.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ProfileFragment

object ChangeOptoutsAction : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        fragment.showLoading()
    }
}

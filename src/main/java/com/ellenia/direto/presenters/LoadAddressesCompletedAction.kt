/*
 * Hides the profile fragment's loading indicator once the address list request completes.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ProfileFragment

object LoadAddressesCompletedAction: (ProfileFragment) -> Unit{
    override fun invoke(fragment: ProfileFragment) {
        fragment.hideLoading()
    }
}

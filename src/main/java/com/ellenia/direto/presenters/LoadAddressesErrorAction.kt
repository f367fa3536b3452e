/*
 * Hides the profile fragment's loading indicator when LoadAddressesSubscriber receives an error
 * while loading the addresses.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ProfileFragment

class LoadAddressesErrorAction(private val subscriber: LoadAddressesSubscriber,
                               private val error: Throwable?) : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        fragment.hideLoading()
    }


}

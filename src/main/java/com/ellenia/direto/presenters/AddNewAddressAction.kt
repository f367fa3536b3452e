/*
 * Opens the new-address screen from the profile fragment, starting it for a result under request
 * code 15.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.fragments.ProfileFragment

object AddNewAddressAction : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        val intent = IntentsFactory.newAddressIntent(fragment.activity)
        fragment.startActivityForResult(intent, 15)
    }
}

/*
 * Refreshes the profile fragment when an address save completes, as one shared stateless action.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.ProfileFragment

internal object ProfilePresenterSaveAddressCompleted : Function1<ProfileFragment, Unit> {
    override fun invoke(view: ProfileFragment) {
        view.refreshProfile()
    }
}

package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.MyLocationFragment
import com.ellenia.direto.model.entity.Address

/**
 * Opens the second step with the nearby address the user picked. A null address opens it empty.
 */
internal class SelectGoogleNearbyAddressAction(private val address: Address?) : (MyLocationFragment) -> Unit {
    override fun invoke(fragment: MyLocationFragment) {
        fragment.showSecondStep(address ?: Address())
    }
}

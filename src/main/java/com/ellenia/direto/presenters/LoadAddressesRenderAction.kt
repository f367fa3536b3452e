/*
 * Pushes a loaded address list into the profile fragment's adapter along with the fragment's
 * address in use and saved cards, then shows the given address.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.wrapper.UserAddressesResponse
import com.ellenia.direto.fragments.ProfileFragment

class LoadAddressesRenderAction(private val response: UserAddressesResponse,
                                private val address: Address?) : (ProfileFragment) -> Unit {
    override fun invoke(fragment: ProfileFragment) {
        // A response without data gives null here, and with no adapter both adapter calls are
        // skipped.
        val addresses: List<Address>? = response.data?.addresses
        fragment.adapter?.setData(addresses, fragment.addressInUse,
                fragment.savedCards)
        fragment.adapter?.notifyDataSetChanged()
        fragment.showAddress(address)
    }

}

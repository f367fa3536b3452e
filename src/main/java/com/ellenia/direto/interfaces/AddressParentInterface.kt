package com.ellenia.direto.interfaces

import com.ellenia.direto.model.entity.Address

/**
 * The address picker as its tabs see it.
 */
interface AddressParentInterface {
    /** The address is chosen: the picker returns it or goes on to the store. */
    fun onAddressSelected(address: Address)

    /** Moves to the next tab, from the last back to the first. */
    fun nextTab()

    fun onLoadStart()

    fun onLoadEnd()

    fun showError(errorMessage: String)
}

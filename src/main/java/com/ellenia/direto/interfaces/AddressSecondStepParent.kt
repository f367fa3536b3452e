package com.ellenia.direto.interfaces

import com.ellenia.direto.model.entity.Address

/**
 * The tab that hosts the address second step (number and complement) and hears from it.
 */
interface AddressSecondStepParent {
    /** The server accepted the address. */
    fun onAddressSelected(address: Address)

    /** A message about the typed address, to be shown to the user. */
    fun onAddressError(text: String)

    /** The address request has ended. */
    fun onRequestEnded()

    /** The user wants to go back and pick another address. */
    fun onPickAnotherAddress()

    /** The address request has started. */
    fun onRequestStarted()
}

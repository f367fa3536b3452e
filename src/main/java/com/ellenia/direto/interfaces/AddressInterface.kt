package com.ellenia.direto.interfaces

/**
 * A tab of the address picker. The picker hands itself to each tab, which reports the chosen
 * address to it.
 */
interface AddressInterface {
    fun setParent(parent: AddressParentInterface)
}

/*
 * Rx function mapping an address to the key Utils.toKey derives from its lng value.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.utils.Utils

import rx.functions.Func1

internal object AddressLongitudeKey : Func1<Address, Any?> {
  override fun call(address: Address): Any? {
    return Utils.toKey(address.lng)
  }
}

/*
 * Adapts MyLocationPresenter.compareDistance to an Rx Func2, passing both addresses in order and
 * returning its Int unchanged.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address

import rx.functions.Func2

internal class CompareDistanceFunc(private val presenter: MyLocationPresenter) : Func2<Address, Address, Int> {
  override fun call(address1: Address, address2: Address): Int {
    return presenter.compareDistance(address1, address2)
  }
}

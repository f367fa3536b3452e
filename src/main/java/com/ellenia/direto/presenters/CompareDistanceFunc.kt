package com.ellenia.direto.presenters

import com.ellenia.direto.model.entity.Address

import rx.functions.Func2

/**
 * Holds the presenter because the shared comparison is a static helper that needs it.
 */
internal class CompareDistanceFunc(private val presenter: MyLocationPresenter) : Func2<Address, Address, Int> {
  override fun call(a1: Address, a2: Address): Int {
    return presenter.compareDistance(a1, a2)
  }
}

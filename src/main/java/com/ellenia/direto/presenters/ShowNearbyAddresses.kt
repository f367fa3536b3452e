/*
 * Fragment action that lists the presenter's mNearbyAddresses, read when invoked, not when built.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.MyLocationFragment

internal class ShowNearbyAddresses(private val presenter: MyLocationPresenter) :
    (MyLocationFragment) -> Unit {

  override fun invoke(fragment: MyLocationFragment) {
    val addresses = presenter.mNearbyAddresses
    // A null list is shown as empty.
    fragment.showLocationList(addresses.orEmpty())
  }
}

/*
 * Saves and restores AddressMapFragment's @State fields through a Bundle. It chains to the base
 * fragment helper so inherited state is handled too. Keys go through Injector.Helper H, which is
 * built with this class's name as a prefix and an empty bundler map.
 */
package com.ellenia.direto.fragments

import android.os.Bundle

import com.ellenia.direto.base.`BasePresenterFragment$$Icepick`
import com.ellenia.direto.model.entity.Address
import com.google.android.gms.maps.model.LatLng

import icepick.Bundler
import icepick.Injector

import java.util.HashMap

@Suppress("UNCHECKED_CAST")
open class `AddressMapFragment$$Icepick`<T : AddressMapFragment> : `BasePresenterFragment$$Icepick`<T>() {
  override fun restore(target: T, state: Bundle?) {
    // A null state means nothing was saved, so the fields keep their current values.
    if (state == null) {
      return
    }
    target.mAddress = H.getParcelable(state, "mAddress") as Address?
    target.mMapCenter = H.getParcelable(state, "mMapCenter") as LatLng
    target.mUserHasMovedMap = H.getBoolean(state, "mUserHasMovedMap")
    target.mFinishButtonText = H.getString(state, "mFinishButtonText")
    super.restore(target, state)
  }

  override fun save(target: T, state: Bundle?) {
    super.save(target, state)
    H.putParcelable(state, "mAddress", target.mAddress)
    // mMapCenter is never null, so it is always written here, which the non-null cast in restore
    // relies on.
    H.putParcelable(state, "mMapCenter", target.mMapCenter)
    H.putBoolean(state, "mUserHasMovedMap", target.mUserHasMovedMap)
    H.putString(state, "mFinishButtonText", target.mFinishButtonText)
  }

  companion object {
    private val BUNDLERS: MutableMap<String, Bundler<*>> = HashMap()

    private val H: Injector.Helper = Injector.Helper("com.ellenia.direto.fragments.AddressMapFragment\$\$Icepick.",
        BUNDLERS)
  }
}

/*
 * Fragment action that hides loading, then passes its stored Status to the fragment's
 * resolveStatus along with 4.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.MyLocationFragment
import com.google.android.gms.common.api.Status

internal class ResolveStatusAction(private val status: Status) : (MyLocationFragment) -> Unit {

  override fun invoke(fragment: MyLocationFragment) {
    fragment.hideLoading()
    fragment.resolveStatus(status, 4)
  }
}

/*
 * Fragment action whose only effect is calling showLoading on the fragment.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.MyLocationFragment

internal object ShowLoadingOnLoad : (MyLocationFragment) -> Unit {

  override fun invoke(fragment: MyLocationFragment) {
    fragment.showLoading()
  }
}

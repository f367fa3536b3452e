/*
 * Fragment action that shows the generic error from the presenter's application, then the no-GPS
 * view; it does not touch loading.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.MyLocationFragment
import com.ellenia.dreamPizzas.R

internal class ShowGenericErrorNoGps(private val presenter: MyLocationPresenter) :
    (MyLocationFragment) -> Unit {

  override fun invoke(fragment: MyLocationFragment) {
    val error = presenter.application.getString(R.string.generic_error)
    fragment.showError(error)
    fragment.showNoGpsView()
  }
}

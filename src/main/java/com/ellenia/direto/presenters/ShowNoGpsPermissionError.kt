/*
 * Fragment action that shows the no_gps_permission string from the presenter's application as an
 * error, then switches to the no-GPS view.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.MyLocationFragment
import com.ellenia.dreamPizzas.R

internal class ShowNoGpsPermissionError(private val presenter: MyLocationPresenter) :
    (MyLocationFragment) -> Unit {

  override fun invoke(fragment: MyLocationFragment) {
    val error = presenter.application.getString(R.string.no_gps_permission)
    fragment.showError(error)
    fragment.showNoGpsView()
  }
}

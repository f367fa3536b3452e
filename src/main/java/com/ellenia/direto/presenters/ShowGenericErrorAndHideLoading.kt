/*
 * Fragment action that shows the generic error, hides loading, then shows the no-GPS view.
 */
package com.ellenia.direto.presenters

import com.ellenia.direto.fragments.MyLocationFragment
import com.ellenia.dreamPizzas.R

internal class ShowGenericErrorAndHideLoading(private val outer: StartLocationUpdatesCallback) :
    (MyLocationFragment) -> Unit {

  override fun invoke(fragment: MyLocationFragment) {
    // Reaches the application via the outer callback's presenter.
    val error = outer.presenter.application.getString(R.string.generic_error)
    fragment.showError(error)
    fragment.hideLoading()
    fragment.showNoGpsView()
  }
}

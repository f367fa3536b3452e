/*
 * Routes a location settings check result to MyLocationPresenter by status code: success calls
 * onRequestGranted directly, while resolution-required and unavailable cases hand fragment actions
 * to runWhenAttached.
 */
package com.ellenia.direto.presenters

import com.google.android.gms.common.api.Result
import com.google.android.gms.common.api.ResultCallback
import com.google.android.gms.location.LocationSettingsResult
import com.google.android.gms.location.LocationSettingsStatusCodes

import timber.log.Timber

internal class StartLocationUpdatesCallback(val presenter: MyLocationPresenter) :
    ResultCallback<Result> {

  override fun onResult(result: Result) {
    // Precondition: the result must be a LocationSettingsResult, or this cast throws.
    val settingsResult = result as LocationSettingsResult
    val status = settingsResult.status
    // Other status codes are ignored
    when (status.statusCode) {
      LocationSettingsStatusCodes.SUCCESS -> presenter.onRequestGranted()
      LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> presenter.runWhenAttached(ResolveStatusAction(status))
      LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
        Timber.e(Throwable(), "Settings change unavailable")
        // Passes itself so the action can reach the presenter's application.
        presenter.runWhenAttached(ShowGenericErrorAndHideLoading(this))
      }
    }
  }
}

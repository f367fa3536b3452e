/*
 * Asks the user to update when the installed version name is below the minimum version in the
 * remote app config. checkVersion starts a fetch, then observes the repository's config for as
 * long as the dialog shower's lifecycle allows. Each emission compares the versions again.
 */
package com.ellenia.direto.utils

import android.app.Application
import android.arch.lifecycle.Observer
import android.content.pm.PackageManager
import com.ellenia.direto.extensions.isVersionAtLeast
import com.ellenia.direto.model.entity.AppConfig
import com.ellenia.direto.repositories.AppConfigRepository
import timber.log.Timber

class AppVersionChecker(
  private val configRepository: AppConfigRepository,
  private val application: Application
) {
  fun checkVersion(dialogShower: UpdateAppDialogShower) {
    configRepository.fetchAppConfig()
    // The observer captures this flag, so repeated or refreshed config emissions show the dialog
    // at most once per checkVersion call.
    var updateShown = false
    configRepository.getAppConfig().observe(dialogShower, Observer<AppConfig> { config ->
      val versionTarget = config?.minVersion
      if (versionTarget != null) {
        try {
          val info = application.packageManager.getPackageInfo(application.packageName, 0)
          val versionName = info.versionName
          // A config without minVersion, or a package with no version name, skips the comparison.
          if (versionName != null && !versionName.isVersionAtLeast(versionTarget)) {
            if (!updateShown) {
              updateShown = true
              dialogShower.showUpdateAppDialog()
            }
          }
        } catch (e: PackageManager.NameNotFoundException) {
          // If the app's own package is not found, this only logs and shows no dialog.
          Timber.e(e, "error trying to get app version")
        }
      }
    })
  }
}

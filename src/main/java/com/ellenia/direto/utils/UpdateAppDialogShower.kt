package com.ellenia.direto.utils

import android.arch.lifecycle.LifecycleOwner

/**
 * A screen that AppVersionChecker can tell to ask for an update. The config is observed for as
 * long as this owner's lifecycle lasts.
 */
interface UpdateAppDialogShower : LifecycleOwner {
    fun showUpdateAppDialog()
}

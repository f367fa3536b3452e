package com.ellenia.direto.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.support.v7.app.AlertDialog
import com.ellenia.dreamPizzas.R

/**
 * Tells the user that this version is older than the lowest one the server accepts. It can't be
 * dismissed: its one button opens the app's store page and closes the screen.
 */
class UpdateAppDialog {

    fun show(activity: Activity) {
        AlertDialog.Builder(activity, R.style.DeliveryAlertDialog)
            .setTitle(R.string.update_app_title)
            .setMessage(R.string.update_app_message)
            .setCancelable(false)
            .setPositiveButton(R.string.update_app_button) { _, _ ->
                openStorePage(activity)
                activity.finish()
            }
            .show()
    }

    private fun openStorePage(activity: Activity) {
        val packageName = activity.packageName
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            activity.startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=$packageName")))
        }
    }
}

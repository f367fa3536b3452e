/*
 * Builds DeliveryActivity under Robolectric after forcing the installed version name to 0.9.5. It
 * then waits for a dialog saying "Update available", clicks its positive button and checks the
 * intent the activity starts. AppRunner's server must be running before any activity is built, so
 * startServer runs once for the class.
 */
package com.ellenia.direto.utils;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.IntentsFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 23: a version older than the server's minimum is told to update, and the button opens the store page. */
@RunWith(RobolectricTestRunner.class)
public class AppVersionCheckerTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    @Test
    public void anOlderVersionIsToldToUpdate() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Rewrites the versionName the shadow package manager reports for this package before the
        // activity exists, so the check made during startup sees 0.9.5 and not the build's own
        // version.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = "0.9.5";
        AppRunner.prepareDevice();
        Activity activity = Robolectric.buildActivity(DeliveryActivity.class, IntentsFactory.brandIntent(app)).setup().get();
        // This polls instead of reading the dialog right after setup, because at this point the
        // latest dialog may still be null or not yet showing.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.texts(dialog.getWindow().getDecorView()).contains("Update available"));

        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The activity finishing marks the click as handled, and only then is the next started
        // activity read.
        AppRunner.waitFor(activity::isFinishing);
        Intent store = shadowOf(activity).getNextStartedActivity();
        // The data string doubles as the failure message, so a wrong link shows in the report.
        // Only the prefix is required, so anything after the package id is allowed.
        assertTrue(store.getDataString(), store.getDataString().startsWith("market://details?id=" + app.getPackageName()));
    }
}

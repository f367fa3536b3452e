/*
 * Checks that the age-restricted store shows its age dialog the first time it opens and never
 * again after the user confirms. The store screen is opened twice through the same helper. After
 * the positive button is pressed, the preference that records the answer must be set. On the
 * second opening no new dialog may appear, which the test shows because ShadowDialog's latest
 * dialog is still the first one.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.IntentsFactory;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Job 22: an age-restricted store asks for the age once; the answer "yes" is remembered. */
@RunWith(RobolectricTestRunner.class)
public class AgeAlertClickListenerTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /**
     * Builds a full StoreActivity for the store after resetting the device through AppRunner, and
     * returns it so the caller can read its window.
     */
    private static Activity openStore() {
        AppRunner.prepareDevice();
        return Robolectric.buildActivity(StoreActivity.class,
                IntentsFactory.createStoreIntent(RuntimeEnvironment.getApplication(), "dream-pizzas-paulista")).setup().get();
    }

    @Test
    public void confirmingTheAgeIsAskedOnceAndRemembered() throws Exception {
        openStore();
        // The dialog must be showing, not only created, before its texts and buttons are read.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(AppRunner.texts(alert.getWindow().getDecorView()).contains("Age restricted"));

        ((AlertDialog) alert).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Waits for the dismissal, because the answer is stored after the click and not in the
        // same step.
        AppRunner.waitFor(() -> !alert.isShowing());
        assertTrue(AppPreferences.getInstance().hasAgeAlertBeenShown(1L));

        Activity again = openStore();
        // Waiting for the store name means the second screen has finished loading, which is when a
        // dialog would have been raised.
        AppRunner.waitFor(() -> AppRunner.texts(again.getWindow().getDecorView()).contains("Dream Pizzas Paulista"));
        // The same instance means ShadowDialog saw no newer dialog, so the question was not asked
        // again.
        assertSame(alert, ShadowDialog.getLatestDialog());
    }
}

/*
 * Opens the welcome activity and waits for its content to show. It then taps the delivery button
 * and the takeout button in turn, and reads from the intents Robolectric records which fragment
 * each one asks DeliveryActivity to host.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.MainActivity;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 1: the welcome screen sends delivery to the address picker and takeout to the store list. */
@RunWith(RobolectricTestRunner.class)
public class MainAddressFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    @Test
    public void deliveryOpensTheAddressPickerAndTakeoutTheStoreList() throws Exception {
        MainActivity activity = AppRunner.launch(MainActivity.class);
        // Waits until the content group is visible, so the taps land on the screen the user sees.
        AppRunner.waitFor(() -> activity.findViewById(R.id.contentGroup).getVisibility() == View.VISIBLE);

        activity.findViewById(R.id.buttonDelivery).performClick();
        // getNextStartedActivity takes the oldest recorded start and removes it, so each tap is
        // checked against the intent it started, in order.
        Intent delivery = shadowOf(activity).getNextStartedActivity();
        assertEquals(AddressParentFragment.class.getName(), delivery.getStringExtra(DeliveryActivity.EXTRA_FRAGMENT));
        // Delivery must also set the flag telling the address screen to go straight on to an
        // address; a missing extra reads as false.
        assertEquals(true, delivery.getBooleanExtra(AddressParentFragment.Companion.getShouldGoToAddressKey(), false));

        activity.findViewById(R.id.buttonTakeout).performClick();
        Intent takeout = shadowOf(activity).getNextStartedActivity();
        assertEquals(BrandFragment.class.getName(), takeout.getStringExtra(DeliveryActivity.EXTRA_FRAGMENT));
    }
}

/*
 * Tests the address picker's refusals and its store redirect by driving its tabs as a user would,
 * using the AddressPicker helpers against the server that AppRunner starts. Each test opens a
 * fresh picker activity through openTab, types into the zip tab or taps a nearby row on the GPS
 * tab, and then checks what the screen shows. The checks cover an error message, a missing confirm
 * button, a dialog that starts another store's screen, or a field error. The store chosen through
 * AppSettings and the simulated location must be set before the tab opens so the picker sees them.
 */
package com.ellenia.direto.fragments;

import static com.ellenia.direto.fragments.AddressPicker.find;
import static com.ellenia.direto.fragments.AddressPicker.openTab;
import static com.ellenia.direto.fragments.AddressPicker.picker;
import static com.ellenia.direto.fragments.AddressPicker.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.design.widget.TextInputLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.holders.NearbyAddressViewHolder;
import com.ellenia.direto.utils.AppSettings;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The rules of the address picker, through the zip code tab and its second step. */
@RunWith(RobolectricTestRunner.class)
public class AddressRulesTest {

    /**
     * JUnit runs this once, before any test in the class, so every picker search reaches the same
     * running server.
     */
    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /**
     * Shows tab index 1 (the zip tab), types the code and presses search, then returns the tab so
     * the caller can look for the second step. The new activity is written into a[0].
     */
    private static Fragment searchZip(DeliveryActivity[] a, String zip) throws Exception {
        Fragment tab = openTab(a, picker(), 1);
        type(tab, R.id.zip, zip);
        find(tab, R.id.zip_button).performClick();
        return tab;
    }

    /**
     * Polls the texts of the activity window's whole view tree, so the message can be anywhere on
     * the screen and not only inside the tab.
     */
    private static void waitForText(DeliveryActivity a, String text) throws Exception {
        AppRunner.waitFor(() -> AppRunner.texts(a.getWindow().getDecorView()).contains(text));
    }

    @Test
    public void zipCodesNotFoundOrOutsideEveryAreaSaySoAndOfferNoAddress() throws Exception {
        DeliveryActivity[] a = new DeliveryActivity[1];
        // A null confirm button means the second step never appeared, so the user has no address
        // to confirm.
        Fragment tab = searchZip(a, "99999-999");
        waitForText(a[0], "Zip code not found");
        assertNull(find(tab, R.id.confirm_address_button));

        // Reusing a overwrites a[0] with a second picker activity, so the wait below reads the new
        // screen.
        tab = searchZip(a, "02011-000");
        waitForText(a[0], "We do not deliver to this address yet");
        assertNull(find(tab, R.id.confirm_address_button));
    }

    @Test
    public void aNearbyAddressOutsideTheStoresAreaCannotBePicked() throws Exception {
        AppSettings.Companion.getDefault().setStore("dream-pizzas-paulista");
        // The fix is simulated before the GPS tab opens, so the tab has a location to list nearby
        // addresses from.
        AddressPicker.simulateFix(-23.5016, -46.6247);
        DeliveryActivity[] a = new DeliveryActivity[1];
        Fragment gps = openTab(a, picker(), 0);
        RecyclerView list = (RecyclerView) find(gps, R.id.my_location_recyclerView);
        AddressPicker.clickRow(list, NearbyAddressViewHolder.class);
        AppRunner.waitFor(() -> true);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // The row itself marks the address as unavailable, and the tab shows no confirm button.
        assertEquals(View.VISIBLE, row.findViewById(R.id.notAvailableTextView).getVisibility());
        assertNull(find(gps, R.id.confirm_address_button));
    }

    @Test
    public void anotherStoreThatDeliversThereIsOffered() throws Exception {
        AppSettings.Companion.getDefault().setStore("dream-pizzas-paulista");
        DeliveryActivity[] a = new DeliveryActivity[1];
        searchZip(a, "05339-000");
        // The zip search answers with a dialog. Pressing its positive button accepts the store
        // that is offered.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line can still take it.
        AppRunner.waitFor(() -> shadowOf(a[0]).peekNextStartedActivity() != null);
        Intent store = shadowOf(a[0]).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), store.getComponent().getClassName());
        assertEquals("dream-pizzas-pinheiros", store.getStringExtra("store_encoded"));
    }

    @Test
    public void theSecondStepRefusesAnEmptyNumber() throws Exception {
        DeliveryActivity[] a = new DeliveryActivity[1];
        Fragment tab = searchZip(a, "01304-001");
        // An empty number is typed and confirm is pressed, so the number check itself must refuse
        // it.
        AddressPicker.confirmSecondStep(tab, "");
        TextInputLayout number = (TextInputLayout) find(tab, R.id.number_wrapper);
        // Waits for a non-empty error, because the error is set only after the click has been
        // handled.
        AppRunner.waitFor(() -> number.getError() != null && number.getError().length() > 0);
        assertEquals(a[0].getString(R.string.invalid_number), number.getError().toString());
        // The activity is still running, so no address result went back to the caller.
        assertFalse(a[0].isFinishing());
    }
}

package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.dreamPizzas.R;

import org.robolectric.Robolectric;

/** The address picker opened and worked as a user does, for the tests of job 3 and 21. */
final class AddressPicker {
    private AddressPicker() {
    }

    /** Opens the picker as the app does and shows the tab at index (0 GPS, 1 zip, 2 street, 3 saved). */
    static Fragment openTab(DeliveryActivity[] out, Intent intent, int index) throws Exception {
        AppRunner.prepareDevice();
        DeliveryActivity activity = Robolectric.buildActivity(DeliveryActivity.class, intent).setup().get();
        out[0] = activity;
        ViewPager pager = activity.findViewById(R.id.viewpager);
        AppRunner.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > index);
        pager.setCurrentItem(index);
        AppRunner.waitFor(() -> true);
        return ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
    }

    static View find(Fragment f, int id) {
        return f.getView().findViewById(id);
    }

    static void type(Fragment f, int id, String text) {
        ((TextView) find(f, id)).setText(text);
    }

    static Address result(Activity activity) throws Exception {
        AppRunner.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getParcelableExtra(AddressParentFragment.Companion.getResultAddressKey());
    }

    /** Waits for the second step inside the tab, then confirms it with the number typed. */
    static void confirmSecondStep(Fragment tab, String number) throws Exception {
        AppRunner.waitFor(() -> find(tab, R.id.confirm_address_button) != null);
        type(tab, R.id.number, number);
        find(tab, R.id.confirm_address_button).performClick();
    }

    /** Answers the picker that caller asked for as a user does: the zip code tab, then the number. */
    static void answerByZip(Activity caller, Intent asked, String zip, String number) throws Exception {
        DeliveryActivity[] picker = new DeliveryActivity[1];
        Fragment tab = openTab(picker, asked, 1);
        type(tab, R.id.zip, zip);
        find(tab, R.id.zip_button).performClick();
        confirmSecondStep(tab, number);
        result(picker[0]);
        shadowOf(caller).receiveResult(asked, Activity.RESULT_OK, shadowOf(picker[0]).getResultIntent());
    }

    static Intent picker() {
        return IntentsFactory.createAddressIntent(DeliveryApplication.getInstance(), false);
    }

    static void clickRow(RecyclerView list, Class<?> kind) throws Exception {
        AppRunner.row(list, kind, 0).performClick();
    }

    /** The first store's home, opened as the launcher opens a saved store: it keeps the store for the screens after it. */
    static void openStore() throws Exception {
        AppRunner.prepareDevice();
        Robolectric.buildActivity(StoreActivity.class, IntentsFactory.createStoreIntent(
                DeliveryApplication.getInstance(), "dream-pizzas-paulista")).setup();
        AppRunner.waitFor(() -> AppPreferences.getInstance().getLong("store_id", 0L) != 0L);
    }

    /** A location fix, with the permission granted, as a device gives it. */
    static void simulateFix(double lat, double lng) {
        Context app = DeliveryApplication.getInstance();
        shadowOf(DeliveryApplication.getInstance()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(10);
        fix.setTime(System.currentTimeMillis());
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
    }
}

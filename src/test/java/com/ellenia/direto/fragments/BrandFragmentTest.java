/*
 * Tests the brand's store list in four ways: as a takeout list, through a brand link, by opening
 * the nearest store from a GPS fix, and sorted by distance. Each test builds its host activity
 * from an intent through open and waits until the RecyclerView has an exact number of rows. In the
 * location tests, atPinheiros grants the permission and enables the GPS provider before the
 * activity starts. The fix itself is resent on every poll while waiting, so it arrives after the
 * screen has asked for updates. Outcomes are read from the next started intent, from preferences,
 * or from the row texts.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.MainActivity;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.model.entity.Brand;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;

/** Job 2: the brand's store list (takeout, brand link), the nearest store by GPS, the list by distance. */
@RunWith(RobolectricTestRunner.class)
public class BrandFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    private static Activity open(Intent intent) {
        AppRunner.prepareDevice();
        // A link intent has no explicit component and goes to MainActivity, which handles the
        // link. Intents from IntentsFactory go to DeliveryActivity.
        Class<? extends Activity> host = intent.getComponent() == null ? MainActivity.class : DeliveryActivity.class;
        return Robolectric.buildActivity(host, intent).setup().get();
    }

    private static RecyclerView listWithRows(Activity activity, int rows) throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Waits for an exact row count, so a list still loading or holding extra rows keeps the
        // wait going.
        AppRunner.waitFor(() -> list.getChildCount() == rows);
        return list;
    }

    /** A fix at Largo da Batata, a few hundred metres from the Pinheiros store. */
    private static ShadowLocationManager atPinheiros() {
        Application app = RuntimeEnvironment.getApplication();
        // Grants the permission and enables the provider, but sends no fix. The caller sends it
        // later with simulateFix, once the screen is listening.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        ShadowLocationManager manager = shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE));
        manager.setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        return manager;
    }

    private static void simulateFix(ShadowLocationManager manager) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(-23.5665);
        fix.setLongitude(-46.6935);
        fix.setAccuracy(20f);
        fix.setTime(System.currentTimeMillis());
        // ShadowLocationManager passes the fix only to listeners registered at this moment.
        manager.simulateLocation(fix);
    }

    @Test
    public void takeoutListsTheStoresAndOpensTheChosenOne() throws Exception {
        Activity activity = open(IntentsFactory.brandIntent(RuntimeEnvironment.getApplication()));
        // The takeout list has three rows. The test expects the Pinheiros store in the third one,
        // index 2.
        RecyclerView list = listWithRows(activity, 3);
        List<String> texts = AppRunner.texts(list);
        assertTrue(texts.toString(), texts.contains("Dream Pizzas Paulista") && texts.contains("Dream Pizzas Pinheiros"));

        list.getChildAt(2).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("dream-pizzas-pinheiros", next.getStringExtra("store_encoded"));
        // Picking a store also saves it as the current one in preferences.
        assertEquals("dream-pizzas-pinheiros", AppPreferences.getInstance().getStoreEncoded());
    }

    @Test
    public void myLocationOpensTheNearestStore() throws Exception {
        ShadowLocationManager manager = atPinheiros();
        Activity activity = open(IntentsFactory.brandIntent(RuntimeEnvironment.getApplication()));
        // The button sits in the first row, above the stores.
        listWithRows(activity, 3).getChildAt(0).findViewById(R.id.setMyLocationButton).performClick();
        AppRunner.waitFor(() -> {
            // The fix is sent again on each poll, because the location request may be registered
            // only after the click has been processed.
            simulateFix(manager);
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        assertEquals("dream-pizzas-pinheiros", shadowOf(activity).getNextStartedActivity().getStringExtra("store_encoded"));
    }

    @Test
    public void brandLinkOpensTheStoreList() throws Exception {
        Activity activity = open(new Intent(Intent.ACTION_VIEW, Uri.parse("dreampizzas://brand/dream-pizzas")));
        assertTrue(AppRunner.texts(listWithRows(activity, 3)).contains("Dream Pizzas Paulista"));
        // The link screen stays open and shows the list instead of passing it on and closing.
        assertEquals(false, activity.isFinishing());
    }

    @Test
    public void withALocationTheStoresComeNearestFirst() throws Exception {
        ShadowLocationManager manager = atPinheiros();
        Brand brand = new Brand();
        brand.name = "Dream Pizzas";
        Intent intent = IntentsFactory.brandIntent(RuntimeEnvironment.getApplication())
                .putExtra("param_order_stores_by_distance", true).putExtra("param_brand", brand);
        Activity activity = open(intent);
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        AppRunner.waitFor(() -> {
            simulateFix(manager);
            // The fix is resent until the list shows its two store rows.
            return list.getChildCount() == 2;
        });
        List<String> texts = AppRunner.texts(list);
        // indexOf compares the row positions: nearest first means Pinheiros comes before Paulista.
        assertTrue(texts.toString(), texts.indexOf("Dream Pizzas Pinheiros") < texts.indexOf("Dream Pizzas Paulista"));
        // Both distances are shown as text, one in metres (163m) and one in kilometres with a
        // decimal (3.9km).
        assertTrue(texts.toString(), texts.contains("163m") && texts.contains("3.9km"));
    }
}

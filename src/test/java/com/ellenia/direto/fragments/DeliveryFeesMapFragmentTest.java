/*
 * Opens the delivery-fees screen in a DeliveryActivity built from IntentsFactory and checks its
 * two outputs: the list of distance bands with their fees, and the map its SupportMapFragment
 * draws. The list is waited on until it holds three rows, each giving a band text and a fee text.
 * The map is reached through the screen fragment's child manager and getMapAsync.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.ViewGroup;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.dreamPizzas.R;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 21: the store's delivery areas and fees, listed and drawn on the map. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryFeesMapFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    @Test
    public void theStoresAreasAreListedWithTheirFeesAndDrawnAroundTheStore() throws Exception {
        // Picks the store first, so the screen has a store whose areas it loads.
        AddressPicker.openStore();
        DeliveryActivity activity = Robolectric.buildActivity(DeliveryActivity.class,
                IntentsFactory.deliveryFeesMapIntent(DeliveryApplication.getInstance(), false)).setup().get();
        ViewGroup fees = activity.findViewById(R.id.fees_list);
        AppRunner.waitFor(() -> fees.getChildCount() == 3);
        List<String> texts = AppRunner.texts(fees);
        assertEquals(Arrays.asList("Up to 2 km", "R$ 5,00", "2 to 4 km", "R$ 8,00", "4 to 6 km", "R$ 12,00"), texts);

        Fragment screen = activity.getSupportFragmentManager().getFragments().get(0);
        // A one-slot array lets the callback hand the map out of the lambda, which can only
        // capture effectively final locals.
        GoogleMap[] map = new GoogleMap[1];
        ((SupportMapFragment) screen.getChildFragmentManager().findFragmentById(R.id.map)).getMapAsync(m -> map[0] = m);
        AppRunner.waitFor(() -> map[0] != null);
        // Four overlays with three bands listed, and the camera centred on latitude -23.5614
        // within 1e-6.
        assertEquals(4, map[0].getOverlays().size());
        assertEquals(-23.5614, map[0].getCameraPosition().target.latitude, 1e-6);
    }
}

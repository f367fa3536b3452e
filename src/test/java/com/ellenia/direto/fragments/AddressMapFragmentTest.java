/*
 * Drives the address picker's zip-code tab through to the map pin screen and checks the
 * coordinates that come back. pinFor enters an area zip code, a street and a number, then takes
 * the intent that the picker starts for a result. One test runs that intent as its own activity,
 * drags the map and feeds the result back to the picker. The other test reads the address carried
 * in the intent. The picker's activity comes back through a one-element array, filled by openTab.
 */
package com.ellenia.direto.fragments;

import static com.ellenia.direto.fragments.AddressPicker.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3, the map pin: a typed street is looked up for the pin; dragging the map under the pin moves the address's coordinates. */
@RunWith(RobolectricTestRunner.class)
public class AddressMapFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /**
     * Down time and event time are both now. The last argument is the meta state, zero for no
     * modifier keys.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** A zip code of a whole area (no street): the second step asks for the street, and its confirmation opens the pin. */
    private static Intent pinFor(DeliveryActivity[] a, String street) throws Exception {
        Fragment zip = openTab(a, picker(), 1);
        type(zip, R.id.zip, "04100-000");
        find(zip, R.id.zip_button).performClick();
        // The street field appears only after the server answers the zip lookup, so the main
        // looper is run until it shows.
        AppRunner.waitFor(() -> find(zip, R.id.street) != null && find(zip, R.id.street).isShown());
        type(zip, R.id.street, street);
        confirmSecondStep(zip, "150");
        // The pin screen is started for a result. Peeking leaves the intent queued, and the get
        // call then takes it.
        AppRunner.waitFor(() -> shadowOf(a[0]).peekNextStartedActivityForResult() != null);
        return shadowOf(a[0]).getNextStartedActivityForResult().intent;
    }

    @Test
    public void aPlaceTheServerCannotFindOpensThePinAndTheMovedPinIsKept() throws Exception {
        DeliveryActivity[] a = new DeliveryActivity[1];
        Intent pin = pinFor(a, "Rua Domingos de Morais");
        // The pin screen is built from the captured intent as a separate activity, as the system
        // would start it.
        DeliveryActivity activity = Robolectric.buildActivity(DeliveryActivity.class, pin).setup().get();
        ViewGroup map = activity.findViewById(R.id.map);
        AppRunner.waitFor(() -> map.getChildCount() > 0);
        View mapView = map.getChildAt(0);
        // A drag of 60 px right and 60 px up moves the map under the fixed pin, so the address's
        // coordinates change.
        touch(mapView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(mapView, MotionEvent.ACTION_MOVE, 160, 40);
        touch(mapView, MotionEvent.ACTION_UP, 160, 40);
        activity.findViewById(R.id.finish_button).performClick();
        AppRunner.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Hands the pin screen's result back to the picker, as the system would once that screen
        // finishes.
        shadowOf(a[0]).receiveResult(pin, Activity.RESULT_OK, shadowOf(activity).getResultIntent());

        Address address = result(a[0]);
        assertEquals("Rua Domingos de Morais", address.street);
        assertEquals("150", address.number);
        // Only checks that each coordinate differs from this point by more than 1e-6, not where
        // the pin ended up.
        assertNotEquals(-23.5890, Double.parseDouble(address.lat), 1e-6);
        assertNotEquals(-46.6350, Double.parseDouble(address.lng), 1e-6);
    }

    @Test
    public void aStreetTheServerKnowsOpensThePinAtItsPlace() throws Exception {
        // The server resolves this street, so the intent already carries its point and no drag is
        // needed.
        Address address = pinFor(new DeliveryActivity[1], "Rua Vergueiro").getParcelableExtra("address");
        assertEquals(-23.5820, Double.parseDouble(address.lat), 1e-6);
        assertEquals(-46.6380, Double.parseDouble(address.lng), 1e-6);
    }
}

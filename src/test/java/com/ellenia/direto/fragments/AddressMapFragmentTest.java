package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3, the map pin: dragging the map under the pin moves the address's coordinates. */
@RunWith(RobolectricTestRunner.class)
public class AddressMapFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void draggingTheMapMovesTheAddressCoordinates() throws Exception {
        Address address = new Address();
        address.street = "Rua Augusta";
        address.number = "1500";
        address.lat = "-23.5560";
        address.lng = "-46.6590";
        AppRunner.prepareDevice();
        DeliveryActivity activity = Robolectric.buildActivity(DeliveryActivity.class,
                IntentsFactory.mapIntent(DeliveryApplication.getInstance(), address)).setup().get();
        ViewGroup map = activity.findViewById(R.id.map);
        AppRunner.waitFor(() -> map.getChildCount() > 0);
        View mapView = map.getChildAt(0);
        touch(mapView, MotionEvent.ACTION_DOWN, 100, 100);
        touch(mapView, MotionEvent.ACTION_MOVE, 160, 40);
        touch(mapView, MotionEvent.ACTION_UP, 160, 40);
        activity.findViewById(R.id.finish_button).performClick();

        AppRunner.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Address moved = shadowOf(activity).getResultIntent().getParcelableExtra("address");
        assertEquals("Rua Augusta", moved.street);
        assertNotEquals(-23.5560, Double.parseDouble(moved.lat), 1e-6);
        assertNotEquals(-46.6590, Double.parseDouble(moved.lng), 1e-6);
    }
}

/*
 * Launches the launcher activity under Robolectric against the local ordering server and checks
 * which first screen it chooses. With no stored store it shows the welcome content with the
 * delivery button tinted in the brand colour. With a stored store key it starts the store's home
 * and passes that key along. The server is started once per class, before any test creates the
 * application.
 */
package com.ellenia.direto.activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.View;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.base.AppPreferences;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The program's start: the launcher decides the first screen and fills it from the server. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Class-level, because AppRunner.startServer sets the server address that the application
     * reads when it first builds its client.
     */
    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    @Test
    public void firstStartShowsTheWelcomeScreenInTheBrandsColour() throws Exception {
        MainActivity activity = AppRunner.launch(MainActivity.class);
        AppRunner.waitFor(() -> activity.findViewById(R.id.contentGroup).getVisibility() == View.VISIBLE);
        ColorStateList tint = activity.findViewById(R.id.buttonDelivery).getBackgroundTintList();
        assertEquals(Color.parseColor("#C62828"), tint.getDefaultColor());
    }

    @Test
    public void aSavedStoreOpensThatStoresHome() {
        // Putting store_encoded into preferences before launch is what makes the launcher skip the
        // welcome screen.
        AppPreferences.getInstance().putString("store_encoded", "centro");
        MainActivity activity = AppRunner.launch(MainActivity.class);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(StoreActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("centro", next.getStringExtra("store_encoded"));
    }
}

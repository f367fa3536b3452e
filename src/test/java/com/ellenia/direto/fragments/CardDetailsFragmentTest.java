/*
 * Checks that a card added from the profile is saved and then listed. A logged-in user opens the
 * store home, taps "add new card" in the profile list and starts the card screen in save-card
 * mode. The test then hosts that screen itself, fills its fields one page at a time and saves. The
 * card screen's result is passed back to the home by hand, and the list must then show the new
 * card's description.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.dreamPizzas.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 17: a new card saved from my profile, through the card screen in save-card mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class CardDetailsFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    @Test
    public void aCardAddedInTheProfileIsSavedAndListed() throws Exception {
        // loggedIn resets the device itself, so it runs before open; the other order would erase
        // the home that open built.
        AuthFlow.loggedIn("iris@example.com", "52998224725");
        StoreActivity home = AuthFlow.open();
        RecyclerView list = AuthFlow.profileList(home);
        String addCard = DeliveryApplication.getInstance().getString(R.string.add_new_card);
        AuthFlow.waitShowing(list, addCard);
        AuthFlow.tap(list, addCard);
        // The card screen was started for a result, and its intent is reused below both to host it
        // and to hand back the result.
        Intent cardScreen = shadowOf(home).getNextStartedActivityForResult().intent;
        assertTrue(cardScreen.getBooleanExtra("return_card", false));

        DeliveryActivity cards = Robolectric.buildActivity(DeliveryActivity.class, cardScreen).setup().get();
        CardDetailsFragment form = (CardDetailsFragment) cards.getCurrentFragment();
        // Holds the field values in the order the form shows them. Field i gets values[i], and
        // right_button moves to the next field.
        String[] values = {"4111111111111111", "ANA SOUZA", "1230", "123"};
        for (int i = 0; i < values.length; i++) {
            TextView input = form.getFields().get(i).getView().findViewById(R.id.editText);
            // The input gets one character at a time, the way a user types it, instead of a single
            // setText.
            for (char c : values[i].toCharArray()) {
                input.append(String.valueOf(c));
            }
            cards.findViewById(R.id.right_button).performClick();
            // Lets delayed main-thread work such as the move to the next page run for one second
            // before the next field is filled.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        cards.findViewById(R.id.btn_save).performClick();
        AppRunner.waitFor(cards::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(cards).getResultCode());
        // saved_card marks that the card was stored, not only entered.
        assertTrue(shadowOf(cards).getResultIntent().getBooleanExtra("saved_card", false));

        // The home receives the card screen's result directly, as Android would deliver it when
        // the card screen closes.
        shadowOf(home).receiveResult(cardScreen, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        // "1111" is the last four digits of 4111111111111111, formatted with the brand label Visa
        // by the card_description string.
        String saved = DeliveryApplication.getInstance().getString(R.string.card_description, "1111", "Visa");
        AuthFlow.waitShowing(list, saved);
    }
}

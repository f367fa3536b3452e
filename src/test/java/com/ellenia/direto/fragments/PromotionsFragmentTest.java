/*
 * Drives the promotions tab against the test server: openPromotions logs a customer in, places the
 * given number of orders and waits for the tab to finish loading, then the tests read its texts,
 * press the share button and sample pixels of the progress bar. The progress checks rely on
 * barColourAt laying the bar out at a fixed 100 by 8 size, so a column index doubles as a
 * percentage of the bar's width.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.Customer;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** Job 15: the "promotions" tab shows the loyalty programme's progress and the user's invite-a-friend code. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PromotionsFragmentTest {
    /**
     * Expected fill colour of the loyalty bar; pixels are compared with it as whole ARGB ints, and
     * parseColor with a six-digit code gives full alpha, as a drawn opaque pixel has.
     */
    private static final int STORE_RED = Color.parseColor("#C62828");

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    static PromotionsFragment openPromotions(int orders) throws Exception {
        Customer customer = Customer.logIn();
        // The orders are placed before the tab opens, so its first load already counts them.
        for (int i = 0; i < orders; i++) customer.order(false);
        PromotionsFragment fragment = StoreHome.openTab("promotions", PromotionsFragment.class);
        // Waits for the spinner to hide and for both the invite and the loyalty groups to show, so
        // no test reads the texts of a half-loaded tab.
        AppRunner.waitFor(() -> fragment.getView().findViewById(R.id.loading).getVisibility() != View.VISIBLE
                && fragment.getView().findViewById(R.id.member_get_member_group).getVisibility() == View.VISIBLE
                && fragment.getView().findViewById(R.id.loyalty_group).getVisibility() == View.VISIBLE);
        return fragment;
    }

    static String text(PromotionsFragment fragment, int id) {
        return ((TextView) fragment.getView().findViewById(id)).getText().toString();
    }

    /** The bar's colour at a fraction of its width, drawn 100 x 8. */
    static int barColourAt(PromotionsFragment fragment, int x) {
        View bar = fragment.getView().findViewById(R.id.loyalty_progressbar);
        // Measuring and laying out by hand gives the bar a known size whatever the screen, so x
        // reads as a percentage of its width.
        bar.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8, View.MeasureSpec.EXACTLY));
        bar.layout(0, 0, 100, 8);
        Bitmap bitmap = Bitmap.createBitmap(100, 8, Bitmap.Config.ARGB_8888);
        bar.draw(new Canvas(bitmap));
        // Row 4 samples the middle of the 8-pixel height.
        return bitmap.getPixel(x, 4);
    }

    @Test
    public void showsTheLoyaltyProgrammeAndSharesTheInviteCode() throws Exception {
        PromotionsFragment fragment = openPromotions(1);
        assertEquals("Every 5 orders, 20% off the next one", text(fragment, R.id.loyalty_description_txt));
        assertEquals("1 of 5 orders placed, 4 more pending", text(fragment, R.id.loyalty_prizes));
        String code = text(fragment, R.id.code);
        assertTrue(code, code.startsWith("ANAS"));

        fragment.getView().findViewById(R.id.send_code_button).performClick();
        Intent[] shared = new Intent[1];
        // The array lets the lambda hand the polled intent back out, since a lambda cannot assign
        // a local variable.
        AppRunner.waitFor(() -> (shared[0] = shadowOf(fragment.getActivity()).getNextStartedActivity()) != null);
        // The share goes through a chooser, whose wrapped target intent in EXTRA_INTENT carries
        // the message text.
        String body = shared[0].<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(body, body.startsWith(code + " invites you to order at Dream Pizzas Paulista"));
        assertTrue(body, body.endsWith("dreampizzas://store/dream-pizzas/dream-pizzas-paulista"));
    }

    // ---- loyalty progress from the orders counted

    @Test
    public void oneOrderOfFiveFillsAFifthOfTheBar() throws Exception {
        PromotionsFragment fragment = openPromotions(1);
        // One of five orders is 20%, so the fill covers about the first 20 columns: column 10 lies
        // inside it and column 30 past its end.
        assertEquals(STORE_RED, barColourAt(fragment, 10));
        assertTrue(STORE_RED != barColourAt(fragment, 30));
    }

    @Test
    public void fiveOrdersMakeThePrizeAvailable() throws Exception {
        PromotionsFragment fragment = openPromotions(5);
        // With five of five the bar is full, so even column 95 near the right edge is filled.
        assertEquals(STORE_RED, barColourAt(fragment, 95));
        assertEquals("You have a prize available!", text(fragment, R.id.loyalty_prizes));
    }
}

/*
 * Opens the notifications inbox through the app's notifications intent and checks its rows against
 * the three notifications the server returns. Rows are found by exact title, and a row counts as
 * unread when its title is drawn bold. The tests cover the texts shown, a row that opens a web
 * page, the unread mark and a row that opens nothing.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.Customer;
import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.utils.DateHelper;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 18: the notifications inbox, opened as the store's menu opens it, against the server's notifications. */
@RunWith(RobolectricTestRunner.class)
public class NotificationsFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    static RecyclerView openInbox() throws Exception {
        // The store is put in preferences before the activity is built, so the inbox can read
        // which store to ask for.
        AppPreferences.getInstance().putString("store_encoded", Customer.STORE);
        DeliveryActivity activity = Robolectric.buildActivity(DeliveryActivity.class,
                IntentsFactory.notificationsIntent(DeliveryApplication.getInstance())).setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // The inbox counts as loaded only when all three rows are laid out.
        AppRunner.waitFor(() -> list.getChildCount() == 3);
        return list;
    }

    static View row(RecyclerView list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only laid-out children are searched; a title that is not found fails with all of the
            // list's texts.
            if (((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString().equals(title)) return list.getChildAt(i);
        }
        throw new AssertionError("no row " + title + " in " + AppRunner.texts(list));
    }

    static boolean bold(View row) {
        TextView title = row.findViewById(R.id.title);
        // A title counts as bold either way it may be drawn: a typeface whose style has the bold
        // bit, or fake bold on its paint. A null typeface leaves only the paint check.
        return (title.getTypeface() != null && (title.getTypeface().getStyle() & Typeface.BOLD) != 0) || title.getPaint().isFakeBoldText();
    }

    @Test
    public void listsTheNotificationsAndAWebPageOneOpensThePage() throws Exception {
        // Each test logs in and places an order before opening the inbox.
        Customer.logIn().order(false);
        RecyclerView list = openInbox();
        assertTrue(AppRunner.texts(row(list, "Welcome to Dream Pizzas")).contains("Order in three taps and follow your order here."));
        long created = java.time.Instant.parse("2026-12-10T17:00:00Z").toEpochMilli();
        DeliveryApplication app = DeliveryApplication.getInstance();
        // Builds the expected date text with the same string resource and date helpers the app
        // uses, so it matches whatever locale and time zone the test runs in.
        String shown = app.getString(R.string.order_historic_date, DateHelper.INSTANCE.formatDateTime(app, created), DateHelper.INSTANCE.formatTimestamp(created));
        assertTrue(AppRunner.texts(row(list, "Pizza night")).toString(), AppRunner.texts(row(list, "Pizza night")).contains(shown));

        row(list, "Pizza night").performClick();
        // The page is started through the application, so the started intent is read from the
        // application's shadow.
        Intent page = shadowOf(DeliveryApplication.getInstance()).getNextStartedActivity();
        assertEquals(ToolBarWebViewFragment.class.getName(), page.getStringExtra(DeliveryActivity.EXTRA_FRAGMENT));
        assertEquals("https://example.org/pizza-night", page.getStringExtra(GenericWebViewFragment.PARAM_URL));
    }

    // ---- the unread mark and the types that open nothing

    @Test
    public void newNotificationsAreMarkedUnreadUntilTheInboxWasSeen() throws Exception {
        Customer.logIn().order(false);
        RecyclerView first = openInbox();
        // On the first opening, both the welcome row and the third row show as unread.
        assertTrue(bold(row(first, "Welcome to Dream Pizzas")));
        assertTrue(bold(first.getChildAt(2)));

        // A second opening finds the same notification no longer bold, because the first opening
        // marked the inbox as seen.
        assertFalse(bold(row(openInbox(), "Welcome to Dream Pizzas")));
    }

    @Test
    public void aTextNotificationOpensNothing() throws Exception {
        Customer.logIn().order(false);
        row(openInbox(), "Welcome to Dream Pizzas").performClick();
        // Tapping a plain text notification records no started activity.
        assertNull(shadowOf(DeliveryApplication.getInstance()).getNextStartedActivity());
    }
}

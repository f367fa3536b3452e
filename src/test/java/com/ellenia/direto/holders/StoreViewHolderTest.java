/*
 * Builds a store from JSON through the app's Gson adapter factory, with the same two shifts on all
 * seven weekdays, and binds it into an inflated store row. The test then reads the row's status
 * label. It pins the phone clock, so the label depends only on whether the store is open and where
 * the time falls against the shifts. The default time zone is saved and restored around each test.
 */
package com.ellenia.direto.holders;

import static org.junit.Assert.assertEquals;

import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.base.DeliveryAdapterFactory;
import com.ellenia.direto.fragments.BrandFragment;
import com.ellenia.direto.model.entity.Store;
import com.ellenia.dreamPizzas.R;
import com.google.gson.GsonBuilder;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.TimeZone;

/** The store row's status: an open store tells until when, a closed one when it opens today. */
@RunWith(RobolectricTestRunner.class)
public class StoreViewHolderTest {

    /**
     * Captured when the test instance is created, so restoreZone can put back any default zone
     * changed during the test.
     */
    private final TimeZone zone = TimeZone.getDefault();

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
    }

    /** The status text a store row shows, every day with the same two shifts. */
    private static String status(boolean openNow, String first, String second) {
        StringBuilder hours = new StringBuilder();
        // Every weekday gets identical shifts, so the result does not depend on which day of the
        // week the pinned clock falls on.
        for (String day : new String[]{"domingo", "segunda-feira", "terça-feira", "quarta-feira", "quinta-feira", "sexta-feira", "sábado"}) {
            // A comma is prepended only after the first day object, which keeps the joined text a
            // valid JSON array body.
            hours.append(hours.length() == 0 ? "" : ",").append("{\"week_day\":\"").append(day).append("\",\"is_closed\":false,\"shifts\":[")
                    .append(shift(first)).append(',').append(shift(second)).append("]}");
        }
        Store store = new GsonBuilder().registerTypeAdapterFactory(DeliveryAdapterFactory.create()).create().fromJson(
                "{\"id\":1,\"name\":\"Store\",\"is_open_now\":" + openNow + ",\"brand\":{\"brand_setting\":{\"primary_color\":\"#C62828\"}},"
                        + "\"business_hours\":[" + hours + "]}", Store.class);
        // Inflating through the app theme lets the row layout resolve its themed attributes.
        View row = LayoutInflater.from(new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))
                .inflate(R.layout.item_store, null);
        new StoreViewHolder(row, new BrandFragment()).bindStore(store);
        TextView label = row.findViewById(R.id.closedNow);
        // A hidden label is reported as an empty string, so a row that shows no status compares
        // equal to "".
        return label.getVisibility() == View.VISIBLE ? label.getText().toString() : "";
    }

    private static String shift(String span) {
        String[] times = span.split("-");
        // Expects exactly "HH:MM-HH:MM"; a span with no dash leaves one element and throws
        // ArrayIndexOutOfBoundsException.
        return "{\"start_time\":\"" + times[0] + "\",\"end_time\":\"" + times[1] + "\",\"is_active\":true}";
    }

    @Test
    public void openUntilTheEndOfTheRunningShiftOrOpensAtTheNextOneToday() {
        AppRunner.setPhoneTime(9, 30);
        // At 09:30, the open store is inside 09:00-10:30, so it shows that shift's end. The second
        // store is before its 11:00 start, so it shows that start. In the third, 07:00-09:00 has
        // already ended, so the later 18:00 shift is the one named.
        assertEquals("Open until 10:30", status(true, "09:00-10:30", "18:00-23:00"));
        assertEquals("Opens at 11:00", status(false, "11:00-14:30", "18:00-23:00"));
        assertEquals("Opens at 18:00", status(false, "07:00-09:00", "18:00-23:00"));
    }
}

/*
 * Test helpers that launch the store activity with the intent the launcher builds, wait for a
 * store id to be saved in preferences, and switch the home fragment to a named tab. They then poll
 * the home's child fragments until a page of the requested class has its view. openTab calls page
 * after selectTab, so callers get a fragment whose view already exists.
 */
package com.ellenia.direto.fragments;

import android.support.v4.app.Fragment;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.Customer;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.IntentsFactory;

import org.robolectric.Robolectric;

/** Opens the store's home as the launcher does and picks one of its tabs. */
final class StoreHome {
    private StoreHome() {
    }

    static <T extends Fragment> T openTab(String id, Class<T> type) throws Exception {
        StoreActivity activity = Robolectric.buildActivity(StoreActivity.class,
                IntentsFactory.createStoreIntent(DeliveryApplication.getInstance(), Customer.STORE)).setup().get();
        // The cast assumes the activity's current fragment is the store home parent; any other
        // fragment throws ClassCastException here.
        StoreParentFragment home = (StoreParentFragment) activity.getCurrentFragment();
        // Selecting a tab before the store id lands in preferences would act on a home with no
        // store loaded, so the wait comes first; 0 is the default read when the key is unset.
        AppRunner.waitFor(() -> AppPreferences.getInstance().getLong("store_id", 0L) != 0L);
        home.selectTab(id);
        return page(home, type);
    }

    /** Waits for the store home's page of that type to have its view. */
    static <T extends Fragment> T page(StoreParentFragment home, Class<T> type) throws Exception {
        // A one-slot array lets the polling lambda record the match, since captured locals must be
        // effectively final.
        Object[] found = new Object[1];
        AppRunner.waitFor(() -> {
            for (Fragment f : home.getChildFragmentManager().getFragments()) {
                // Fragments whose view is still null are skipped; if several match, the last one
                // in the manager's list wins.
                if (type.isInstance(f) && f.getView() != null) found[0] = f;
            }
            return found[0] != null;
        });
        return type.cast(found[0]);
    }
}

/*
 * Helpers for the login and profile tests. They open the store home, create and log in users at
 * the test server, and find and tap views by their visible text. open saves the store in
 * preferences before building the activity and then blocks until the store reaches the database.
 * loggedIn resets the device first, so it has to run before open, as the card test does. Database
 * reads go through db, which runs the query on a separate thread and blocks for its result. find
 * does a depth-first search over visible views only, tap clicks the nearest clickable view above a
 * match, and the failures from both list the texts that are on screen.
 */
package com.ellenia.direto.fragments;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.model.wrapper.SignUpResponse;
import com.ellenia.direto.repositories.UserRepository;
import com.ellenia.direto.utils.BackgroundExecutor;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.function.Function;

import org.robolectric.Robolectric;

/** For the login and profile tests: the seed's first store opened as the launcher opens a saved one, users, taps. */
final class AuthFlow {
    static final String STORE = "dream-pizzas-paulista";

    private AuthFlow() {
    }

    static StoreActivity open() throws Exception {
        AppRunner.prepareDevice();
        // The preference is written before the activity is built, so the home starts as it does
        // for a store that was saved earlier.
        AppPreferences.getInstance().putString("store_encoded", STORE);
        StoreActivity home = Robolectric.buildActivity(StoreActivity.class,
                IntentsFactory.createStoreIntent(DeliveryApplication.getInstance(), STORE)).setup().get();
        // Blocks until the store row exists, so later screens that read it from Room find it.
        AppRunner.waitFor(() -> db(d -> d.storeDao().findStore(1)) != null);
        return home;
    }

    /** A user signed up at the server (not logged in here). */
    static SignUpResponse register(String email, String document, String password) {
        Map<String, Object> form = new HashMap<>();
        form.put("name", "Ana Souza");
        form.put("email", email);
        form.put("document", document);
        form.put("phone", "11999990000");
        form.put("password", password);
        form.put("password_confirmation", password);
        // toBlocking().single() makes the call synchronous and expects exactly one response.
        return DeliveryApplication.getInstance().getWebservices().signUp("dream-pizzas", STORE, form).toBlocking().single();
    }

    /** A user signed up and logged in on this device. */
    static void loggedIn(String email, String document) throws Exception {
        AppRunner.prepareDevice();
        SignUpResponse answer = register(email, document, "secret1");
        // A repository built here writes the user into the app's own database and preferences, the
        // same ones the screens read.
        UserRepository users = new UserRepository(DeliveryApplication.getInstance().getDatabase().userDao(),
                new BackgroundExecutor(), AppPreferences.getInstance());
        users.login(answer.getLogin().user(), answer.getLogin().token().token(), null);
        // Login writes through BackgroundExecutor, so this waits until the user can be read back.
        AppRunner.waitFor(() -> db(d -> d.userDao().loadUserSync()) != null);
    }

    /** The list of my profile, once its tab is tapped on the store home. */
    static android.support.v7.widget.RecyclerView profileList(StoreActivity home) throws Exception {
        // Taps the bottom navigation item by its label, the string resource that the menu shows.
        tap(home.findViewById(com.ellenia.dreamPizzas.R.id.bottom_navigation),
                DeliveryApplication.getInstance().getString(com.ellenia.dreamPizzas.R.string.side_menu_change_info));
        StoreParentFragment parent = (StoreParentFragment) home.getCurrentFragment();
        View[] list = new View[1];
        // The profile fragment is a child of the current parent fragment and is added
        // asynchronously. This polls until one has a view, and the one-slot array carries the
        // found list out of the lambda.
        AppRunner.waitFor(() -> {
            for (android.support.v4.app.Fragment f : parent.getChildFragmentManager().getFragments()) {
                if (f instanceof ProfileFragment && f.getView() != null) list[0] = f.getView().findViewById(com.ellenia.dreamPizzas.R.id.recyclerView);
            }
            return list[0] != null;
        });
        return (android.support.v7.widget.RecyclerView) list[0];
    }

    /** A query off the main thread, as Room wants. */
    static <T> T db(Function<AppDatabase, T> query) throws Exception {
        // Room rejects queries on the main thread, so the query runs on a new single-thread
        // executor. get() blocks until it ends, and a query failure comes back wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(() -> query.apply(DeliveryApplication.getInstance().getDatabase())).get();
    }

    /** Waits until the text shows under root; the failure tells what shows instead. */
    static void waitShowing(View root, String text) throws Exception {
        // A waitFor timeout is an AssertionError. It is rethrown with the texts now under root so
        // the failure shows what was on screen.
        try {
            AppRunner.waitFor(() -> find(root, text) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" on the screen: " + AppRunner.texts(root));
        }
    }

    /** Taps the visible text (its nearest clickable view). */
    static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" on the screen: " + AppRunner.texts(root));
        }
        // Labels are often plain TextViews inside a clickable row. Climbing the parents reaches
        // the view whose click handler is set.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    static View find(View view, String text) {
        // A view that is not VISIBLE hides its whole subtree, so text inside gone or invisible
        // containers is never matched.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // contentEquals compares the full text exactly. "Save" does not match "Save card".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            // Children are searched in order and the first match wins, so when a text is repeated
            // the earliest one in the tree is returned.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

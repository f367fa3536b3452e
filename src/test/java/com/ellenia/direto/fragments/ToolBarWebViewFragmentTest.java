/*
 * Robolectric tests that open the delivery activity showing a web page in two ways: straight from
 * the web-view intent, pointed at the local test server, and through the store's menu. Each test
 * waits for the toolbar title before reading the shadow web view. It then checks what was loaded
 * and that the connection-issue or loading view is hidden.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The in-app web page (job 19) and the store's "about" page (job 20). */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w360dp-h3000dp")
public class ToolBarWebViewFragmentTest {

    /**
     * Base address of the local server, started once for the class and ending in a slash so page
     * paths can be appended.
     */
    private static String server;

    @BeforeClass
    public static void startServer() {
        // The port returned by AppRunner.startServer is placed between the host and the trailing
        // slash.
        server = "http://localhost:" + AppRunner.startServer() + "/";
    }

    @Test
    public void theWebPageLoadsItsAddressUnderItsTitle() throws Exception {
        AppRunner.prepareDevice();
        String url = server + "find-zip";
        DeliveryActivity page = Robolectric.buildActivity(DeliveryActivity.class,
                IntentsFactory.createWebViewIntent(RuntimeEnvironment.getApplication(), url, "Find your zip code")).setup().get();
        // The title is set asynchronously, so the test polls until the toolbar shows it before
        // checking the web view.
        AppRunner.waitFor(() -> "Find your zip code".contentEquals(((Toolbar) page.findViewById(R.id.toolbar)).getTitle()));
        WebView web = page.findViewById(R.id.webview);
        // The shadow records the URL passed to loadUrl, so equality means the page was requested
        // with the address unchanged.
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.GONE, page.findViewById(R.id.connection_issue).getVisibility());
    }

    @Test
    public void theAboutPageShowsTheStoresTextFromTheMenu() throws Exception {
        com.ellenia.direto.activities.StoreActivity store = StoreFragmentTest.openStore();
        // Clicking the menu item only records the intent the activity starts; the next statement
        // builds and launches that activity by hand.
        shadowOf(store).clickMenuItem(3);
        DeliveryActivity about = Robolectric.buildActivity(DeliveryActivity.class,
                shadowOf(store).getNextStartedActivity()).setup().get();
        Toolbar toolbar = about.findViewById(R.id.toolbar);
        AppRunner.waitFor(() -> "About Dream Pizzas".contentEquals(toolbar.getTitle()));
        WebView web = about.findViewById(R.id.webview);
        // The about text is loaded as HTML data with a base URL, not from an address, so the test
        // reads the data field rather than the last loaded URL.
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertEquals(true, html.contains("wood-fired ovens since 2009"));
        assertEquals(View.GONE, about.findViewById(R.id.loading).getVisibility());
    }
}

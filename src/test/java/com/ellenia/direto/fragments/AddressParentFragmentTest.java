/*
 * Opens each tab of the address picker and follows it to the address it returns or the store it
 * opens: tab 0 from a GPS fix, 1 by zip code, 2 by street search and 3 for saved addresses. Each
 * test passes a one-element array that openTab fills with the hosting activity. The test then
 * reads the returned Address with result, or the started store intent from that activity's shadow.
 * Opened with picker(), the screen returns an address to its caller. Opened with
 * deliveryAddressIntent, it starts the store that delivers to the address, and that store's home
 * keeps the address in the local database under the stored store_id.
 */
package com.ellenia.direto.fragments;

import static com.ellenia.direto.fragments.AddressPicker.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.holders.AutoCompleteViewHolder;
import com.ellenia.direto.holders.NearbyAddressViewHolder;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.dreamPizzas.R;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the address picker, each tab from its opening to the address it returns. */
@RunWith(RobolectricTestRunner.class)
public class AddressParentFragmentTest {

    /**
     * Runs once per class, before the application exists, so the app's client talks to this
     * server.
     */
    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    @Test
    public void zipCodeTabReturnsTheAddressWithItsFee() throws Exception {
        DeliveryActivity[] a = new DeliveryActivity[1];
        Fragment zip = openTab(a, picker(), 1);
        // This zip code resolves to a street, so the second step only needs the number.
        type(zip, R.id.zip, "01304-001");
        find(zip, R.id.zip_button).performClick();
        confirmSecondStep(zip, "42");
        Address address = result(a[0]);
        assertEquals("Rua Augusta", address.street);
        assertEquals("42", address.number);
        // The returned address already carries its fee, 5.00 for this street.
        assertEquals(Double.valueOf(5.0), address.deliveryFee.price);
    }

    @Test
    public void streetSearchTabReturnsThePickedPlace() throws Exception {
        DeliveryActivity[] a = new DeliveryActivity[1];
        Fragment street = openTab(a, picker(), 2);
        type(street, R.id.address, "Alameda Santos");
        find(street, R.id.address_button).performClick();
        // Taps a row of the autocomplete holder type once the search results fill the list.
        clickRow((RecyclerView) find(street, R.id.recyclerView), AutoCompleteViewHolder.class);
        confirmSecondStep(street, "700");
        Address address = result(a[0]);
        assertEquals("Alameda Santos", address.street);
        // The zip code comes with the picked place, in digits only.
        assertEquals("01419001", address.zipcode);
        assertNotNull(address.deliveryFee);
    }

    @Test
    public void gpsTabListsTheAddressesNearTheFix() throws Exception {
        // Set before openTab, so the fix is in place when the GPS tab looks for nearby addresses.
        simulateFix(-23.5641, -46.6691);
        DeliveryActivity[] a = new DeliveryActivity[1];
        Fragment gps = openTab(a, picker(), 0);
        clickRow((RecyclerView) find(gps, R.id.my_location_recyclerView), NearbyAddressViewHolder.class);
        confirmSecondStep(gps, "800");
        Address address = result(a[0]);
        assertEquals("Rua Oscar Freire", address.street);
        assertEquals("800", address.number);
    }

    @Test
    public void gpsTabListsEveryAddressNearTheFixInTheSameCity() throws Exception {
        simulateFix(-23.5855, -46.6365);
        DeliveryActivity[] a = new DeliveryActivity[1];
        Fragment gps = openTab(a, picker(), 0);
        RecyclerView list = (RecyclerView) find(gps, R.id.my_location_recyclerView);
        // Waits for a street near the fix, then counts two rows in the same district. The list
        // therefore keeps separate addresses that share a district.
        AppRunner.waitFor(() -> AppRunner.texts(list).contains("Rua Vergueiro"));
        assertEquals(2, Collections.frequency(AppRunner.texts(list), "Vila Mariana"));
    }

    /** From the welcome screen (no store yet): the tab asks to log in, lists the user's addresses, the one tapped opens the store that delivers there. */
    @Test
    public void savedAddressFromTheWelcomeScreenOpensTheStoreThatDelivers() throws Exception {
        DeliveryActivity[] a = new DeliveryActivity[1];
        // deliveryAddressIntent opens the picker from the welcome screen, where no store is chosen
        // yet, so tapping the saved row starts a store activity instead of returning a result.
        AuthFlow.tap(savedTab(a, IntentsFactory.deliveryAddressIntent(DeliveryApplication.getInstance())).getView(), "Rua Augusta, 10");
        AppRunner.waitFor(() -> shadowOf(a[0]).peekNextStartedActivity() != null);
        Intent store = shadowOf(a[0]).getNextStartedActivity();
        assertEquals("dream-pizzas-paulista", store.getStringExtra("store_encoded"));
        Robolectric.buildActivity(StoreActivity.class, store).setup();
        // store_id reads as 0 until the store's home stores an id, so the database is polled until
        // an address exists under the id that was stored.
        AppRunner.waitFor(() -> AuthFlow.db(d -> d.addressDao().findAddress(AppPreferences.getInstance().getLong("store_id", 0L))) != null);
        Address saved = AuthFlow.db(d -> d.addressDao().findAddress(AppPreferences.getInstance().getLong("store_id", 0L)));
        assertEquals("Rua Augusta", saved.street);
        assertEquals(Double.valueOf(5.0), saved.deliveryFee.price);
    }

    /** A caller that asks for an address (the cart, checkout) gets the saved one back. */
    @Test
    public void savedAddressesTabReturnsTheAddressToItsCaller() throws Exception {
        DeliveryActivity[] a = new DeliveryActivity[1];
        // Opened with picker(), the same tap returns the address to the caller.
        AuthFlow.tap(savedTab(a, picker()).getView(), "Rua Augusta, 10");
        assertEquals("10", result(a[0]).number);
    }

    /** The saved tab, after a log in there as a user who has saved Rua Augusta, 10, once that row shows. */
    private static Fragment savedTab(DeliveryActivity[] a, Intent intent) throws Exception {
        // Sets the device id before the first request of this flow.
        AppRunner.prepareDevice();
        AuthFlow.register("bia@example.com", "52998224725", "secret1");
        // Logs in through the client only to get a token while the address is saved on the server.
        String token = DeliveryApplication.getInstance().getWebservices().login("dream-pizzas", "dream-pizzas-paulista",
                "bia@example.com", "secret1", "test").toBlocking().single().data().token().token();
        AppPreferences.getInstance().putString(AppPreferences.AUTH_TOKEN, token);
        java.util.Map<String, Object> saved = new java.util.HashMap<>();
        saved.put("street", "Rua Augusta");
        saved.put("number", "10");
        saved.put("neighborhood", "Consolação");
        saved.put("city", "São Paulo");
        saved.put("lat", "-23.5560");
        saved.put("lng", "-46.6590");
        DeliveryApplication.getInstance().getWebservices()
                .saveUserAddresses("dream-pizzas", "dream-pizzas-paulista", saved).toBlocking().single();
        // An empty token leaves the saved tab logged out, so it offers the log-in button.
        AppPreferences.getInstance().putString(AppPreferences.AUTH_TOKEN, "");
        Fragment mine = openTab(a, intent, 3);
        find(mine, R.id.login_button).performClick();
        // The log-in button starts the log-in screen. The test builds that screen from the intent
        // and fills its form directly.
        Intent loginIntent = shadowOf(a[0]).getNextStartedActivity();
        DeliveryActivity login = Robolectric.buildActivity(DeliveryActivity.class, loginIntent).setup().get();
        // The form is the first child fragment of the authentication fragment shown by the log-in
        // screen.
        LoginFragment form = (LoginFragment) ((AuthenticationFragment) login.getCurrentFragment()).getChildFragmentManager().getFragments().get(0);
        form.mEmail.setText("bia@example.com");
        form.mPassword.setText("secret1");
        login.findViewById(R.id.login_button).performClick();
        AppRunner.waitFor(login::isFinishing);
        // Forwards the log-in screen's result code, with an empty intent, to the picker's
        // activity. The test then waits for the saved row.
        shadowOf(a[0]).receiveResult(loginIntent, shadowOf(login).getResultCode(), new Intent());
        AuthFlow.waitShowing(mine.getView(), "Rua Augusta, 10");
        return mine;
    }

    @Test
    public void deliveryAddressFromTheWelcomeScreenOpensTheStoreThatDelivers() throws Exception {
        DeliveryActivity[] a = new DeliveryActivity[1];
        // This zip code lies in another store's area, so the store that gets started is the one
        // asserted below.
        Fragment zip = openTab(a, IntentsFactory.deliveryAddressIntent(DeliveryApplication.getInstance()), 1);
        type(zip, R.id.zip, "05339-000");
        find(zip, R.id.zip_button).performClick();
        // Waits for the complement field, which shows only after the zip answer, before typing
        // into it.
        AppRunner.waitFor(() -> find(zip, R.id.complement) != null);
        type(zip, R.id.complement, "apto 12");
        confirmSecondStep(zip, "500");
        AppRunner.waitFor(() -> shadowOf(a[0]).peekNextStartedActivity() != null);
        Intent store = shadowOf(a[0]).getNextStartedActivity();
        assertEquals("dream-pizzas-pinheiros", store.getStringExtra("store_encoded"));

        // The store's home keeps the address for the store: its cart shows it, with the fee.
        StoreParentFragment home = (StoreParentFragment) Robolectric.buildActivity(StoreActivity.class, store)
                .setup().get().getCurrentFragment();
        // store_id stays 0 until the store's home has loaded its store, and the cart needs that
        // store.
        AppRunner.waitFor(() -> AppPreferences.getInstance().getLong("store_id", 0L) != 0L);
        home.selectTab("cart");
        AppRunner.waitFor(() -> home.getView().findViewById(R.id.address) != null);
        // The cart shows the address as street, number and complement, then the district after a
        // dash.
        AuthFlow.waitShowing(home.getView(), "Avenida Corifeu de Azevedo Marques, 500, apto 12 - Butantã");
        long storeId = AppPreferences.getInstance().getLong("store_id", 0L);
        Address saved = AuthFlow.db(d -> d.addressDao().findAddress(storeId));
        // The 9.00 fee for this address is kept with it in the local database.
        assertEquals(Double.valueOf(9.0), saved.deliveryFee.price);
    }
}

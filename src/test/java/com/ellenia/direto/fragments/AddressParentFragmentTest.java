package com.ellenia.direto.fragments;

import static com.ellenia.direto.fragments.AddressPicker.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 3: the address picker, each tab from its opening to the address it returns. */
@RunWith(RobolectricTestRunner.class)
public class AddressParentFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    @Test
    public void zipCodeTabReturnsTheAddressWithItsFee() throws Exception {
        DeliveryActivity[] a = new DeliveryActivity[1];
        Fragment zip = openTab(a, picker(), 1);
        type(zip, R.id.zip, "01304-001");
        find(zip, R.id.zip_button).performClick();
        confirmSecondStep(zip, "42");
        Address address = result(a[0]);
        assertEquals("Rua Augusta", address.street);
        assertEquals("42", address.number);
        assertEquals(Double.valueOf(5.0), address.deliveryFee.price);
    }

    @Test
    public void streetSearchTabReturnsThePickedPlace() throws Exception {
        DeliveryActivity[] a = new DeliveryActivity[1];
        Fragment street = openTab(a, picker(), 2);
        type(street, R.id.address, "Alameda Santos");
        find(street, R.id.address_button).performClick();
        clickRow((RecyclerView) find(street, R.id.recyclerView), 0);
        confirmSecondStep(street, "700");
        Address address = result(a[0]);
        assertEquals("Alameda Santos", address.street);
        assertEquals("01419001", address.zipcode);
        assertNotNull(address.deliveryFee);
    }

    @Test
    public void gpsTabListsTheAddressesNearTheFix() throws Exception {
        simulateFix(-23.5641, -46.6691);
        DeliveryActivity[] a = new DeliveryActivity[1];
        Fragment gps = openTab(a, picker(), 0);
        clickRow((RecyclerView) find(gps, R.id.my_location_recyclerView), 0);
        confirmSecondStep(gps, "800");
        Address address = result(a[0]);
        assertEquals("Rua Oscar Freire", address.street);
        assertEquals("800", address.number);
    }

    @Test
    public void savedAddressesTabReturnsTheUsersAddress() throws Exception {
        openStore();
        java.util.Map<String, Object> user = new java.util.HashMap<>();
        user.put("name", "Bia Lima");
        user.put("email", "bia@example.com");
        user.put("document", "52998224725");
        user.put("phone", "11999990000");
        user.put("password", "secret1");
        DeliveryApplication.getInstance().getWebservices().signUp("dream-pizzas", "dream-pizzas-paulista", user).toBlocking().single();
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
        DeliveryActivity[] a = new DeliveryActivity[1];
        Fragment mine = openTab(a, picker(), 3);
        clickRow((RecyclerView) find(mine, R.id.my_addresses_recyclerView), 0);
        Address address = result(a[0]);
        assertEquals("Rua Augusta", address.street);
        assertEquals("10", address.number);
    }

    @Test
    public void deliveryAddressFromTheWelcomeScreenOpensTheStoreThatDelivers() throws Exception {
        DeliveryActivity[] a = new DeliveryActivity[1];
        Fragment zip = openTab(a, IntentsFactory.deliveryAddressIntent(DeliveryApplication.getInstance()), 1);
        type(zip, R.id.zip, "05339-000");
        find(zip, R.id.zip_button).performClick();
        confirmSecondStep(zip, "500");
        AppRunner.waitFor(() -> shadowOf(a[0]).peekNextStartedActivity() != null);
        Intent store = shadowOf(a[0]).getNextStartedActivity();
        assertEquals("dream-pizzas-pinheiros", store.getStringExtra("store_encoded"));
        assertEquals("Avenida Corifeu de Azevedo Marques", ((Address) store.getParcelableExtra("address")).street);
    }
}

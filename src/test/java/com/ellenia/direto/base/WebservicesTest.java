/*
 * Calls the app's own Webservices client against a local ordering server and checks the server's
 * rules through the parsed responses: stores ordered by distance, log-in and duplicate sign-up,
 * delivery fees by distance and by zip code, voucher conditions, and order totals. Each call is
 * made blocking with toBlocking().single(), so a test reads the answer directly. The server
 * address is set as a system property before any test runs. Before each test, the device id that
 * the client sends with requests is set.
 */
package com.ellenia.direto.base;

import com.ellenia.direto.model.wrapper.AddressResponse;
import com.ellenia.direto.model.wrapper.BrandInfoResponse;
import com.ellenia.direto.model.wrapper.DeliveryFeeByLatLngResponse;
import com.ellenia.direto.model.wrapper.LoginResponse;
import com.ellenia.direto.model.wrapper.SignUpResponse;
import com.ellenia.direto.model.wrapper.SubmitOrderResponse;
import com.ellenia.direto.model.wrapper.VoucherCodeResponse;

import android.provider.Settings;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import orderingserver.OrderingServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The app's own client (DeliveryApplication.getWebservices()) against the ordering server's stand-in. */
@RunWith(RobolectricTestRunner.class)
public class WebservicesTest {

    private static final String BRAND = "dream-pizzas";
    private static final String PAULISTA = "dream-pizzas-paulista";

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port. The property is set before any test reaches the
        // client.
        System.setProperty("direto.server.url", "http://localhost:" + OrderingServer.start(0) + "/");
    }

    @Before
    public void identifyDevice() {
        // The client sends the device's ANDROID_ID, which Robolectric leaves unset.
        Settings.Secure.putString(DeliveryApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID, "test-device");
    }

    private static Webservices api() {
        return DeliveryApplication.getInstance().getWebservices();
    }

    /**
     * Pairs alternating key and value arguments: map("a", 1, "b", 2) gives {a=1, b=2}. A repeated
     * key keeps the later value, and an odd argument count throws on the final key.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** Signs a new user up and returns the session token. */
    private static String signUp(String email, String document) {
        // A sign-up answer already carries a login, so the token comes from it without a separate
        // login call.
        SignUpResponse answer = api().signUp(BRAND, PAULISTA, map("name", "Ana Souza", "email", email, "document", document,
                "phone", "11999990000", "password", "secret1", "password_confirmation", "secret1")).toBlocking().single();
        assertEquals("success", answer.getStatus());
        return answer.getLogin().token().token();
    }

    @Test
    public void brandInfoListsTheStoresNearestFirst() {
        // From these coordinates the server must put the first expected store before the second.
        // Only the first two entries are compared.
        BrandInfoResponse answer = api().brandInfo(BRAND, false, "-23.5540", "-46.6900").toBlocking().single();
        assertEquals("success", answer.getStatus());
        assertEquals(Arrays.asList("Dream Pizzas Pinheiros", "Dream Pizzas Paulista"),
                Arrays.asList(answer.getBrandWrapper().getBrand().stores.get(0).name, answer.getBrandWrapper().getBrand().stores.get(1).name));
    }

    @Test
    public void loginChecksWhatWasRegistered() {
        // Each sign-up uses its own e-mail and document, since a second sign-up with a known
        // e-mail is refused, as the last assertion shows.
        String token = signUp("login@example.org", "111.444.777-35");
        // A wrong password comes back as status fail in a normal response, not as an error from
        // the client.
        assertEquals("fail", api().login(BRAND, PAULISTA, "login@example.org", "wrong", "test").toBlocking().single().status());
        LoginResponse ok = api().login(BRAND, PAULISTA, "login@example.org", "secret1", "test").toBlocking().single();
        assertEquals("Ana Souza", ok.data().user().name);
        // The token from sign-up also authorises retrieveUser.
        assertEquals("login@example.org", api().retrieveUser(BRAND, PAULISTA, token).toBlocking().single().data().user().email);
        // The refusal is reported through the detail email_duplicate, even though this request
        // carries only an e-mail and a password.
        assertEquals("email_duplicate", api().signUp(BRAND, PAULISTA, map("email", "login@example.org", "password", "secret1"))
                .toBlocking().single().getDetail());
    }

    @Test
    public void deliveryFeeComesFromTheDistanceToTheStore() {
        // Two points at different distances from the same store: the nearer one costs 5.00 and the
        // farther one 12.00.
        DeliveryFeeByLatLngResponse near = api().availabilityByLatLng(BRAND, PAULISTA, "-23.5560", "-46.6590", "1").toBlocking().single();
        assertEquals(5.0, near.data().deliveryFee().price, 0.001);
        DeliveryFeeByLatLngResponse farther = api().availabilityByLatLng(BRAND, PAULISTA, "-23.5450", "-46.6930", "1").toBlocking().single();
        assertEquals(12.0, farther.data().deliveryFee().price, 0.001);
        // This zip code is not served by the requested store but is served by another one, so the
        // answer carries the other-store code and that store's key.
        AddressResponse otherStore = api().addressByZipcode(BRAND, PAULISTA, "05339-000", "1").toBlocking().single();
        assertEquals(AddressResponse.Companion.getOtherStoreCanDeliver(), otherStore.getCode());
        assertEquals("dream-pizzas-pinheiros", otherStore.getAddressWrapper().getEncodedName());
        // This overload takes no store argument. The zip code's answer is
        // failed_inactivated_zipcode.
        assertEquals("failed_inactivated_zipcode", api().addressByZipcode(BRAND, "02011000", "1").toBlocking().single().getCode());
    }

    @Test
    public void voucherIsCheckedAgainstItsRules() {
        // PIZZA10 is refused at an order value of 30 and accepted at 80. PAULISTA15 fails at a
        // store other than the one in its name, and SUMMER2020 fails even at 100.
        VoucherCodeResponse small = api().voucherCode(BRAND, PAULISTA, "PIZZA10", "30").toBlocking().single();
        assertEquals("error", small.getStatus());
        assertEquals("error", api().voucherCode(BRAND, "dream-pizzas-pinheiros", "PAULISTA15", "100").toBlocking().single().getStatus());
        assertEquals("error", api().voucherCode(BRAND, PAULISTA, "SUMMER2020", "100").toBlocking().single().getStatus());
        // The code is matched without regard to case: sending pizza10 returns the voucher PIZZA10.
        assertEquals("PIZZA10", api().voucherCode(BRAND, PAULISTA, "pizza10", "80").toBlocking().single().getData().getVoucher().code);
    }

    @Test
    public void orderTotalComesFromTheMenuPrices() {
        String token = signUp("order@example.org", "529.982.247-25");
        // Two flavours priced by the dearer one (49) plus a stuffed crust (9); a 12.00 drink; 10% off; 8.00 fee (2-4 km).
        Map<String, Object> pizza = map("id", 101, "amount", 1, "properties", Arrays.asList(
                map("id", "1001", "options", Arrays.asList(map("id", "5001", "amount", 1), map("id", "5003", "amount", 1))),
                map("id", "1002", "options", Collections.singletonList(map("id", "5012", "amount", 1)))));
        // The drink has no properties. is_takeout 0 makes this a delivery, so the distance fee is
        // added.
        Map<String, Object> order = map("items", Arrays.asList(pizza, map("id", 301, "amount", 1)),
                "address", map("street", "Rua Vergueiro", "lat", "-23.5820", "lng", "-46.6380", "is_takeout", 0),
                "payment", map("type", "delivery"), "voucher", map("code", "PIZZA10"), "scheduling_order", map("date", "now"));
        SubmitOrderResponse answer = api().submitOrder(BRAND, PAULISTA, token, order).toBlocking().single();
        assertEquals("success", answer.getStatus());
        // 49 for the dearer flavour, plus 9 for the crust, plus 12 for the drink, makes 70. Taking
        // 10% off leaves 63, and the 8.00 fee brings the total to 71.
        assertEquals(49 + 9 + 12 - 7.0 + 8, answer.getData().getOrder().getTotal(), 0.001);
        // Submitting the same order again with the same token gets status fail.
        assertEquals("fail", api().submitOrder(BRAND, PAULISTA, token, order).toBlocking().single().getStatus());
        // An unknown token gets a response whose data is null.
        assertNull(api().submitOrder(BRAND, PAULISTA, "bad-token", order).toBlocking().single().getData());
    }
}

package com.ellenia.direto;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.Webservices;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/** A user of the ordering server's stand-in, through the app's own client: signs up, logs in, orders. */
public final class Customer {
    public static final String BRAND = "dream-pizzas";
    public static final String STORE = "dream-pizzas-paulista";
    private static int next;
    public final String token;

    private Customer(String token) {
        this.token = token;
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static Webservices api() {
        return DeliveryApplication.getInstance().getWebservices();
    }

    /** A new user, logged in: the token is kept where LoginPresenter keeps it. */
    public static Customer logIn() {
        AppRunner.prepareDevice();
        String email = "ana" + (++next) + "-" + System.nanoTime() + "@example.org";
        api().signUp(BRAND, STORE, map("name", "Ana Souza", "email", email, "document", "doc" + System.nanoTime(),
                "phone", "11999990000", "password", "secret1", "password_confirmation", "secret1")).toBlocking().single();
        String token = api().login(BRAND, STORE, email, "secret1", "test").toBlocking().single().data().token().token();
        AppPreferences.getInstance().setPreference(AppPreferences.AUTH_TOKEN, token);
        return new Customer(token);
    }

    /**
     * A scheduled delivery to Rua Augusta (fee 5.00): 2 Margherita with extra cheese (2 x 48.00), and with
     * the drink a Guarana (12.00), as the app sends them; the order's id.
     */
    public long order(boolean withDrink) {
        Map<String, Object> pizza = map("id", 102, "name", "Margherita", "amount", 2, "properties", Collections.singletonList(
                map("id", "1003", "name", "Extras", "options",
                        Collections.singletonList(map("id", "5021", "name", "Extra cheese", "price", 6.0, "amount", 1)))));
        Map<String, Object> drink = map("id", 301, "name", "Guarana 2 L", "amount", 1, "properties", new ArrayList<>());
        Map<String, Object> order = map("items", withDrink ? Arrays.asList(pizza, drink) : Collections.singletonList(pizza),
                "address", map("street", "Rua Augusta", "number", "100", "lat", "-23.5600", "lng", "-46.6580", "is_takeout", 0),
                "payment", map("type", "delivery"), "scheduling_order", map("date", "now"));
        return api().submitOrder(BRAND, STORE, token, order).toBlocking().single().getData().getOrder().getId();
    }
}

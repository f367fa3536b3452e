/*
 * Checks the "my orders" tab of the store home against a running server: a logged-in customer's
 * order is listed, and its repeat button turns it into cart lines. openMyOrders places one order
 * and waits for its single row, and repeatButton finds the button on that first row. Repeating
 * needs an address saved for the store. When one exists, the cart fills and the cart tab opens.
 * When none exists, an address request is started for a result, and the cart is filled only after
 * it is answered. The cart is read through the presenter's repositories and the local database.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.Customer;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.direto.model.entity.wrapper.CartWithItems;
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties;
import com.ellenia.direto.presenters.MyOrdersPresenter;
import com.ellenia.direto.utils.TextHelper;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Job 14: the store home's "my orders" tab lists the user's orders and repeats one into the cart. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /** Logs in, orders, opens the store home (as the launcher does) on "my orders" and waits for the order's row. */
    static MyOrdersFragment openMyOrders(boolean withDrink) throws Exception {
        // The flag is passed on to Customer.order. With true, the repeat below yields two cart
        // lines; anOrderOfOneItemCanBeRepeated passes false for a one-item order.
        Customer.logIn().order(withDrink);
        // Opens the home as the launcher would, on the tab with this key, and returns that tab's
        // fragment.
        MyOrdersFragment fragment = StoreHome.openTab("my_orders", MyOrdersFragment.class);
        // The wait needs exactly one laid-out row, the order just placed.
        AppRunner.waitFor(() -> ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getChildCount() == 1);
        return fragment;
    }

    static View repeatButton(MyOrdersFragment fragment) {
        // Only the first row is searched, which is the single order's row.
        return ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.repeat_order_button);
    }

    @Test
    public void repeatingAnOrderFillsTheCartAndShowsIt() throws Exception {
        MyOrdersFragment fragment = openMyOrders(true);
        MyOrdersPresenter presenter = (MyOrdersPresenter) fragment.getPresenter();
        // The store id is read from preferences, with 0 as the default. The address is saved and
        // the cart is read under that same id, so the repeat finds both.
        long storeId = AppPreferences.getInstance().getLong("store_id", 0L);
        presenter.getAddressRepository().saveAddress(new Address(), storeId, null);
        // Saving is asynchronous, so the repeat is only tapped once the database returns an
        // address for this store.
        AppRunner.waitFor(() -> AuthFlow.db(d -> d.addressDao().findAddress(storeId)) != null);
        LiveData<CartWithItems> cart = presenter.getCartRepository().getCartWithItems(storeId);
        // An empty observer keeps the cart LiveData active for the rest of the test, so getValue
        // follows the cart while the repeat fills it.
        cart.observeForever(c -> { });
        List<String> row = AppRunner.texts(((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getChildAt(0));
        assertTrue(row.toString(), row.contains("Delivery"));
        // In the row's texts, the item summary comes just before the delivery mode, so the entry
        // before "Delivery" must name the pizza and its quantity.
        assertTrue(row.toString(), row.get(row.indexOf("Delivery") - 1).contains("2x Margherita"));

        repeatButton(fragment).performClick();

        // The wait checks the line count and a subtotal above 100 together, so it cannot pass on a
        // half-filled cart.
        AppRunner.waitFor(() -> cart.getValue() != null && cart.getValue().items != null && cart.getValue().items.size() == 2
                && cart.getValue().cart.subtotal > 100);
        // Two pizzas at 48.0 each plus the other line at 12.0 give 96.0 + 12.0 = 108.0, compared
        // within 0.001.
        assertEquals(2 * 48.0 + 12.0, cart.getValue().cart.subtotal, 0.001);
        // The test does not rely on the order of the cart lines; the pizza is the line whose item
        // id is 102.
        ItemWithProperties pizza = cart.getValue().items.get(0).item.id == 102 ? cart.getValue().items.get(0) : cart.getValue().items.get(1);
        assertEquals(Integer.valueOf(2), pizza.item.amount);
        assertEquals("Extra cheese", pizza.properties.get(0).options.get(0).name);
        StoreParentFragment home = (StoreParentFragment) fragment.getParentFragment();
        // Position 4 of the bottom navigation is the cart tab, which the repeat selects.
        assertEquals("the cart tab", 4, home.bottomNavigation.getCurrentItem());
    }

    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void aRepeatedTwoFlavourPizzaKeepsTheDearerFlavourRule() throws Exception {
        Customer customer = Customer.logIn();
        // Here the order comes from a pizza built in the app rather than from Customer.order. The
        // item is added on the store screen, and its cart line's map is sent in an order body with
        // a fixed address, payment on delivery and scheduling for now.
        StoreActivity store = StoreFragmentTest.openStore();
        ItemOptionsFragmentTest.addPizza();
        AppRunner.waitFor(() -> ItemOptionsFragmentTest.cart(store).items.size() == 1);
        Map<String, Object> order = new HashMap<>();
        order.put("items", Collections.singletonList(ItemOptionsFragmentTest.cart(store).items.get(0).toMap()));
        order.put("address", Map.of("street", "Rua Augusta", "number", "100", "lat", "-23.5600", "lng", "-46.6580", "is_takeout", 0));
        order.put("payment", Map.of("type", "delivery"));
        order.put("scheduling_order", Map.of("date", "now"));
        // Submits straight to the web service with the customer's token, blocking until the server
        // answers.
        Checkout.app().getWebservices().submitOrder(Customer.BRAND, Customer.STORE, customer.token, order).toBlocking().single();
        MyOrdersFragment fragment = StoreHome.openTab("my_orders", MyOrdersFragment.class);
        AppRunner.waitFor(() -> ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getChildCount() == 1);
        ((MyOrdersPresenter) fragment.getPresenter()).getAddressRepository().saveAddress(new Address(), 1L, null);
        // The address is saved under store id 1 here, not under the id read from preferences.
        AppRunner.waitFor(() -> AuthFlow.db(d -> d.addressDao().findAddress(1L)) != null);

        repeatButton(fragment).performClick();

        StoreParentFragment home = (StoreParentFragment) fragment.getParentFragment();
        try {
            // Looks for the repeated line, its quantity and its price in any text of the home's
            // view. On a timeout, the error is replaced by one listing what the cart shows.
            AppRunner.waitFor(() -> AppRunner.texts(home.getView()).toString().contains("2x Build your pizza (R$58.00)"));
        } catch (AssertionError e) {
            throw new AssertionError("the cart shows " + AppRunner.texts(home.getView()));
        }
    }

    // ---- repeating: the address first, which orders

    /** The address asked first; then the cart is filled once: a line deleted stays deleted, and My orders stays open. */
    @Test
    @Config(qualifiers = "w360dp-h3000dp")
    public void withoutAnAddressForTheStoreRepeatingAsksForOneFirst() throws Exception {
        // No address is saved for the store, so the tap must start the address request instead of
        // filling the cart.
        MyOrdersFragment fragment = openMyOrders(true);
        StoreParentFragment home = (StoreParentFragment) fragment.getParentFragment();
        repeatButton(fragment).performClick();
        // The request is started asynchronously, so the test waits until it is recorded and then
        // takes it.
        AppRunner.waitFor(() -> shadowOf(fragment.getActivity()).peekNextStartedActivityForResult() != null);
        Intent asked = shadowOf(fragment.getActivity()).getNextStartedActivityForResult().intent;
        assertEquals(AddressParentFragment.class.getName(), asked.getStringExtra("fragment"));
        // Answering with a postal code and a number supplies the address; the cart is then filled
        // and the review page shows it.
        AddressPicker.answerByZip(fragment.getActivity(), asked, "01304-001", "1500");
        ReviewOrderFragment review = StoreHome.page(home, ReviewOrderFragment.class);
        // The same total as above, 2 × 48.0 + 12.0 = 108.0, formatted with the app's currency
        // helper.
        Checkout.waitForText(review, R.id.subtotal, TextHelper.formatCurrency(Checkout.app(), 2 * 48.0 + 12.0));

        StoreActivity store = (StoreActivity) home.getActivity();
        // Opens the edit sheet of the pizza line, taps that line's delete icon and accepts the
        // confirmation.
        View sheet = EditCartFragmentTest.openSheet(store, "2x Margherita").getDialog().getWindow().getDecorView();
        ((View) ItemOptionsFragmentTest.withText(sheet, "2x Margherita").getParent().getParent()).findViewById(R.id.icon_delete).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // With the pizzas gone, only 12.0 is left.
        Checkout.waitForText(review, R.id.subtotal, TextHelper.formatCurrency(Checkout.app(), 12.0));

        home.selectTab("my_orders");
        // Goes back to my orders and lets two seconds of main-looper time pass, giving any second
        // fill of the cart a chance to run. The tab must stay at position 1 and the subtotal at
        // 12.0, so the deleted line has not come back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRunner.waitFor(() -> true);
        assertEquals("the my orders tab", 1, home.bottomNavigation.getCurrentItem());
        assertEquals(12.0, ItemOptionsFragmentTest.cart(store).cart.subtotal, 0.001);
    }

    @Test
    public void anOrderOfOneItemCanBeRepeated() throws Exception {
        // An order of a single item still shows its repeat button.
        assertEquals(View.VISIBLE, repeatButton(openMyOrders(false)).getVisibility());
    }
}

package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.Customer;
import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.direto.model.entity.wrapper.CartWithItems;
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties;
import com.ellenia.direto.presenters.MyOrdersPresenter;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** Job 14: the store home's "my orders" tab lists the user's orders and repeats one into the cart. */
@RunWith(RobolectricTestRunner.class)
public class MyOrdersFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /** Logs in, orders, opens the store home (as the launcher does) on "my orders" and waits for the order's row. */
    static MyOrdersFragment openMyOrders(boolean withDrink) throws Exception {
        Customer.logIn().order(withDrink);
        MyOrdersFragment fragment = StoreHome.openTab("my_orders", MyOrdersFragment.class);
        AppRunner.waitFor(() -> ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getChildCount() == 1);
        return fragment;
    }

    static View repeatButton(MyOrdersFragment fragment) {
        return ((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getChildAt(0).findViewById(R.id.repeat_order_button);
    }

    @Test
    public void repeatingAnOrderFillsTheCartAndShowsIt() throws Exception {
        MyOrdersFragment fragment = openMyOrders(true);
        MyOrdersPresenter presenter = (MyOrdersPresenter) fragment.getPresenter();
        long storeId = AppPreferences.getInstance().getLong("store_id", 0L);
        presenter.getAddressRepository().saveAddress(new Address(), storeId, null);
        LiveData<CartWithItems> cart = presenter.getCartRepository().getCartWithItems(storeId);
        cart.observeForever(c -> { });
        List<String> row = AppRunner.texts(((RecyclerView) fragment.getView().findViewById(R.id.recyclerView)).getChildAt(0));
        assertTrue(row.toString(), row.contains("Delivery"));
        assertTrue(row.toString(), row.get(row.indexOf("Delivery") - 1).contains("2x Margherita"));

        repeatButton(fragment).performClick();

        AppRunner.waitFor(() -> cart.getValue() != null && cart.getValue().items != null && cart.getValue().items.size() == 2
                && cart.getValue().cart.subtotal > 100);
        assertEquals(2 * 48.0 + 12.0, cart.getValue().cart.subtotal, 0.001);
        ItemWithProperties pizza = cart.getValue().items.get(0).item.id == 102 ? cart.getValue().items.get(0) : cart.getValue().items.get(1);
        assertEquals(Integer.valueOf(2), pizza.item.amount);
        assertEquals("Extra cheese", pizza.properties.get(0).options.get(0).name);
        StoreParentFragment home = (StoreParentFragment) fragment.getParentFragment();
        assertEquals("the cart tab", 4, home.bottomNavigation.getCurrentItem());
    }

    // ---- repeating: the address first, which orders

    @Test
    public void withoutAnAddressForTheStoreRepeatingAsksForOneFirst() throws Exception {
        MyOrdersFragment fragment = openMyOrders(true);
        repeatButton(fragment).performClick();
        Intent[] asked = new Intent[1];
        AppRunner.waitFor(() -> (asked[0] = shadowOf(fragment.getActivity()).getNextStartedActivity()) != null);
        assertEquals(AddressParentFragment.class.getName(), asked[0].getStringExtra("fragment"));
    }

    @Test
    public void anOrderOfOneItemCanBeRepeated() throws Exception {
        assertEquals(View.VISIBLE, repeatButton(openMyOrders(false)).getVisibility());
    }
}

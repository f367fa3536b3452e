/*
 * Exercises the store home against the test server: the menu list, the open or closed status line,
 * the business hours dialog, the cart badge, repeating the last order and switching pages around
 * the cart. openStore is also used by the search test; open fills the activity, parent and menu
 * fields that the other helpers read, so each test calls it before them. Views are found by their
 * texts through AppRunner.texts or withText, and the tall screen qualifier lets the list lay out
 * all its rows.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.Customer;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.model.BusinessHour;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.direto.model.entity.Item;
import com.ellenia.direto.model.entity.ItemsList;
import com.ellenia.direto.model.entity.PurchaseHistory;
import com.ellenia.direto.model.entity.Store;
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties;
import com.ellenia.direto.presenters.StoreParentPresenter;
import com.ellenia.direto.presenters.StorePresenter;
import com.ellenia.direto.utils.DateHelper;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The store home (job 4): its menu, status, business hours, cart badge and the last order. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class StoreFragmentTest {

    private StoreActivity activity;
    private StoreParentFragment parent;
    private StoreFragment menu;

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /** Opens the store's home as a store link does and waits for its menu. */
    static StoreActivity openStore() throws Exception {
        AppRunner.prepareDevice();
        StoreActivity store = Robolectric.buildActivity(StoreActivity.class, IntentsFactory.createStoreIntent(
                RuntimeEnvironment.getApplication(), "dream-pizzas-paulista")).setup().get();
        // Calabresa appearing anywhere in the window marks the menu as loaded.
        AppRunner.waitFor(() -> AppRunner.texts(store.getWindow().getDecorView()).contains("Calabresa"));
        return store;
    }

    static StoreFragment menuOf(StoreActivity store) {
        // The activity's first fragment is the home's parent page; the menu is one of its
        // children.
        StoreParentFragment parent = (StoreParentFragment) store.getSupportFragmentManager().getFragments().get(0);
        for (Fragment f : parent.getChildFragmentManager().getFragments()) {
            if (f instanceof StoreFragment) return (StoreFragment) f;
        }
        // Null when no menu page exists among the children.
        return null;
    }

    private void open() throws Exception {
        activity = openStore();
        parent = (StoreParentFragment) activity.getSupportFragmentManager().getFragments().get(0);
        menu = menuOf(activity);
    }

    private List<String> texts() {
        return AppRunner.texts(activity.getWindow().getDecorView());
    }

    /** Waits for the business hours: a tap on the status line then opens them. */
    private AlertDialog waitForHours() throws Exception {
        // The click is repeated on every poll, because until the hours have arrived it opens no
        // dialog.
        AppRunner.waitFor(() -> {
            menu.mRecyclerView.findViewById(com.ellenia.dreamPizzas.R.id.store_time_table).performClick();
            return ShadowDialog.getLatestDialog() != null;
        });
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private StorePresenter presenter() {
        return (StorePresenter) menu.getPresenter();
    }

    private static View withText(View view, String text) {
        // contentEquals compares with any CharSequence, so styled texts match too; the first match
        // in depth-first order wins.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    private void tap(String text) {
        tap(menu, text);
    }

    /**
     * The text must be shown in the menu's list; the loop climbs to the nearest ancestor with a
     * click listener, such as the row around a label that is not clickable itself.
     */
    private static void tap(StoreFragment menu, String text) {
        View view = withText(menu.mRecyclerView, text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
    }

    /** Taps an item on the store's menu: the screen that it opens. */
    static Intent openFromMenu(StoreActivity store, String item) throws Exception {
        tap(menuOf(store), item);
        Intent[] next = new Intent[1];
        // The array carries the polled intent out of the lambda.
        AppRunner.waitFor(() -> (next[0] = shadowOf(store).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * A minimal active item for the cart or an order; price goes into total and amount is the
     * quantity.
     */
    private static Item item(long id, String name, double price, int amount) {
        Item item = new Item();
        item.id = id;
        item.name = name;
        item.total = price;
        item.amount = amount;
        item.status = "ACTIVE";
        return item;
    }

    @Test
    public void theMenuShowsFeaturedItemsThenEachCategoryWithItsItems() throws Exception {
        open();
        List<String> t = texts();
        int featured = t.indexOf("Chef's picks");
        int pizzas = t.indexOf("Pizzas");
        // Order is checked by index in the window's texts: the featured heading is followed
        // directly by its first item, and each category heading comes before its items.
        assertTrue(featured >= 0 && t.get(featured + 1).equals("Margherita"));
        assertTrue(pizzas > featured && t.get(pizzas + 1).equals("Large, 8 slices"));
        assertTrue(t.indexOf("Build your pizza") > pizzas);
        assertTrue(t.indexOf("Drinks") > t.indexOf("Calabresa"));
        assertTrue(t.indexOf("Chocolate pizza") > t.indexOf("Desserts"));
        assertTrue(t.contains("Dream Pizzas Paulista"));
    }

    private void showHours(Store store, String start, String end) throws Exception {
        // Today's weekday name, used as both the day and the label of the single day built below.
        String today = DateHelper.INSTANCE.getWeekdayName(Calendar.getInstance().get(Calendar.DAY_OF_WEEK));
        // One open day with one active shift from start to end, parsed by the model's own Gson
        // adapter.
        BusinessHour day = BusinessHour.typeAdapter(new Gson()).fromJson("{\"id\":1,\"is_closed\":false,\"week_day\":\""
                + today + "\",\"label\":\"" + today + "\",\"is_all_day\":false,\"shifts\":[{\"start_time\":\"" + start
                + "\",\"end_time\":\"" + end + "\",\"is_active\":true}]}");
        List<BusinessHour> hours = new ArrayList<>();
        hours.add(day);
        presenter().setBusinessHours(hours);
        // Idling the main looper lets the status line update from the new hours before the test
        // waits on its text.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void anOpenStoreSaysUntilWhenAndOpensATappedItem() throws Exception {
        open();
        AppRunner.waitFor(() -> texts().contains("Open until 23:00"));
        Intent next = openFromMenu(activity, "Build your pizza");
        assertEquals("Build your pizza", ((Item) next.getParcelableExtra("item")).name);
    }

    @Test
    public void aClosedStoresStatusComesFromTodaysShiftsAndItRefusesItems() throws Exception {
        // Sets the server clock for this test; finally sets it back, so a failing assertion cannot
        // leave it changed for later tests.
        AppRunner.setServerTime(Calendar.MONDAY, 20);
        try {
            open();
            // Waiting for the hours first means the store's own hours have loaded before the test
            // replaces them.
            waitForHours().dismiss();
            Store store = presenter().getStore();

            // A shift starting at the last second of the day has not begun yet, so the store says
            // when it opens.
            showHours(store, "23:59:59", "23:59:59");
            AppRunner.waitFor(() -> texts().contains("Opens at 23:59:59"));

            // A shift ending one second after midnight is over, with no later one today, so the
            // store is closed.
            showHours(store, "00:00:00", "00:00:01");
            AppRunner.waitFor(() -> texts().contains("The store is closed now."));
            tap("Build your pizza");
            AlertDialog closed = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(AppRunner.texts(closed.getWindow().getDecorView()).contains("Store unavailable now"));
            // A closed store shows a dialog instead of starting the item screen.
            assertEquals(null, shadowOf(activity).getNextStartedActivity());
        } finally {
            AppRunner.setServerTime(Calendar.WEDNESDAY, 20);
        }
    }

    @Test
    public void theBusinessHoursDialogListsEveryDay() throws Exception {
        open();
        AlertDialog dialog = waitForHours();
        View root = dialog.getWindow().getDecorView();
        // Waiting for the last day's row lets the dialog's list fill before its texts are read.
        AppRunner.waitFor(() -> AppRunner.texts(root).contains("sábado"));
        List<String> t = AppRunner.texts(root);
        assertTrue(t.contains("Business hours"));
        assertTrue(t.contains("domingo") && t.contains("18:00 - 23:30") && t.contains("11:00 - 23:59"));
        assertTrue(t.contains("terça-feira") && t.contains("18:00 - 23:00"));
    }

    @Test
    public void theCartBadgeCountsQuantitiesAndARepeatedOrderRefillsTheCart() throws Exception {
        open();
        StoreParentPresenter parentPresenter = (StoreParentPresenter) parent.getPresenter();
        // Both items go into the same cart in one callback, so quantities 2 and 3 must make a
        // badge of 5.
        parentPresenter.mCartRepository.ensureCartExists(1L, cart -> {
            parentPresenter.mCartRepository.addItem(cart, new ItemWithProperties(item(301, "Guaraná 2 L", 12, 2), new ArrayList<>()));
            parentPresenter.mCartRepository.addItem(cart, new ItemWithProperties(item(302, "Sparkling water", 5, 3), new ArrayList<>()));
            return kotlin.Unit.INSTANCE;
        });
        // Both the parent's count and the badge text must reach 5; the count sums quantities, not
        // the two lines.
        AppRunner.waitFor(() -> parent.getMNumberOfItemsInCart() == 5 && withText(parent.bottomNavigation, "5") != null);

        ItemsList items = new ItemsList();
        items.add(item(401, "Chocolate pizza", 32, 1));
        Address address = new Address();
        address.isTakeout = 1;
        PurchaseHistory order = new PurchaseHistory(77L, 1L, System.currentTimeMillis(), "delivered", "R$ 32,00",
                "Cash", false, items, address);
        // Saving the order locally is what makes the menu show the last-order footer with its
        // repeat button.
        presenter().mPurchaseHistoryRepository.save(order, null);
        AppRunner.waitFor(() -> menu.mRecyclerView.findViewById(com.ellenia.dreamPizzas.R.id.repeat_order_button) != null);
        View footer = menu.getView().findViewById(com.ellenia.dreamPizzas.R.id.last_order_footer);
        // The footer must be visible and start inside its parent's height, so it lies on screen
        // when the repeat button is pressed.
        AppRunner.waitFor(() -> footer.getVisibility() == View.VISIBLE && footer.getTop() < ((View) footer.getParent()).getHeight());
        menu.mRecyclerView.findViewById(com.ellenia.dreamPizzas.R.id.repeat_order_button).performClick();
        // Repeating the one-item order replaces the cart: the count drops from 5 to 1 rather than
        // rising to 6.
        AppRunner.waitFor(() -> parent.getMNumberOfItemsInCart() == 1);
        // After the count reaches 1, the pause and the always-true wait let any late update
        // happen; the assertions then confirm the count stayed at 1 and the cart page, index 1, is
        // selected.
        Thread.sleep(300);
        AppRunner.waitFor(() -> true);
        assertEquals(1, parent.getMNumberOfItemsInCart());
        assertEquals(1, parent.bottomNavigation.getCurrentItem());
    }

    /** Selects the cart, then the tab: its page shows the text again. */
    private static void backFromTheCart(StoreParentFragment home, String tab, Class<? extends Fragment> page, String text) throws Exception {
        // Opening the cart first and waiting for its review page makes the return to the tab a
        // real switch away from the cart.
        home.selectTab("cart");
        StoreHome.page(home, ReviewOrderFragment.class);
        home.selectTab(tab);
        View view = StoreHome.page(home, page).getView();
        AuthFlow.waitShowing(view, text);
    }

    /** Each page of the home shows its content again after the cart, twice, logged in and then logged out. */
    @Test
    public void eachPageShowsItsContentAgainAfterTheCart() throws Exception {
        // A logged-in customer with one order gives the orders, promotions and profile pages
        // content to show.
        Customer.logIn().order(false);
        open();
        for (int round = 0; round < 2; round++) {
            backFromTheCart(parent, "menu", StoreFragment.class, "Calabresa");
            backFromTheCart(parent, "my_orders", MyOrdersFragment.class, "Repeat order");
            backFromTheCart(parent, "promotions", PromotionsFragment.class, "Every 5 orders, 20% off the next one");
            backFromTheCart(parent, "my_profile", ProfileFragment.class, "Ana Souza");
        }
        // Logs out from the profile page; afterwards only the menu is checked, twice.
        AuthFlow.tap(StoreHome.page(parent, ProfileFragment.class).getView(), activity.getString(com.ellenia.dreamPizzas.R.string.log_out));
        for (int round = 0; round < 2; round++) {
            backFromTheCart(parent, "menu", StoreFragment.class, "Calabresa");
        }
    }
}

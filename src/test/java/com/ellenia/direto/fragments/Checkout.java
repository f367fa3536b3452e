/*
 * Drives the checkout as the app reaches it, so order tests can start at the review screen. start
 * opens the store home and hosts ReviewOrderFragment in its own DeliveryActivity. It then signs up
 * a new user at the server and logs that user in through the presenter's repository. The home
 * stays open until the login is done. addToCart and deliverTo then feed the review screen a cart
 * line and a server-checked address through the same presenter and fragment callbacks the app
 * uses. next hosts whatever screen the current one started. The other helpers read texts, dialogs
 * and the server's last notification.
 */
package com.ellenia.direto.fragments;

import android.arch.lifecycle.LiveData;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.direto.model.entity.Item;
import com.ellenia.direto.model.entity.wrapper.CartWithItems;
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties;
import com.ellenia.direto.model.wrapper.SignUpResponse;
import com.ellenia.direto.presenters.ReviewOrderPresenter;
import com.ellenia.dreamPizzas.R;

import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Runs the checkout as a user reaches it: the store's home, a user, a cart, the review screen. */
final class Checkout {
    /**
     * Must match the store that the signups and server calls below use, and STORE_ID must be that
     * store's id in the local cart.
     */
    static final String STORE = "dream-pizzas-paulista";
    static final long STORE_ID = 1L;
    /**
     * Counts the users created so far. Each call to start takes the next number, so emails and
     * documents never repeat within a run.
     */
    private static int users;

    private Checkout() {
    }

    static DeliveryApplication app() {
        return DeliveryApplication.getInstance();
    }

    /** The store's home (which saves the store and its cart), then a signed-up user logged in. */
    static ReviewOrderFragment start(boolean fullProfile) throws Exception {
        // Sends Robolectric's log to standard output, so the app's logs show up in the test
        // output.
        org.robolectric.shadows.ShadowLog.stream = System.out;
        AppRunner.prepareDevice();
        // The home is built first because it saves the store and creates its cart, which the
        // review screen and addToCart need.
        StoreActivity home = Robolectric.buildActivity(StoreActivity.class,
                new Intent(app(), StoreActivity.class).putExtra("store_encoded", STORE)).setup().get();
        ReviewOrderFragment review = open(ReviewOrderFragment.class, new Intent());
        ReviewOrderPresenter presenter = (ReviewOrderPresenter) review.getPresenter();
        int n = ++users;
        Map<String, Object> form = new HashMap<>();
        form.put("name", "Ana Souza");
        form.put("email", "ana" + n + "@example.org");
        // Without fullProfile the document and phone are empty, which gives a user whose profile
        // is still incomplete.
        form.put("document", fullProfile ? cpf(100000000 + n * 7919) : "");
        form.put("phone", fullProfile ? "11987654321" : "");
        form.put("birthday", "10/05/1990");
        form.put("password", "secret1");
        form.put("password_confirmation", "secret1");
        SignUpResponse response = app().getWebservices().signUp("dream-pizzas", STORE, form).toBlocking().first();
        // Logs in through the review presenter's own repository, so the screen sees the same user
        // store.
        presenter.mUserRepository.login(response.getLogin().user(), response.getLogin().token().token(), null);
        // The home is finished only after the review screen and the user are set up.
        home.finish();
        return review;
    }

    /**
     * Appends two check digits to base. Round 0 weights the digits from length+1 down to 2, and
     * round 1 does the same over the longer string. The digit is (sum*10 % 11) % 10. For base
     * 100007919, the first sum is 10+35+36+3+18 = 102, 1020 % 11 = 8, so 8 is appended. The second
     * sum is 11+42+45+4+27+16 = 145, 1450 % 11 = 9, which gives 10000791989.
     */
    static String cpf(int base) {
        StringBuilder digits = new StringBuilder(String.valueOf(base));
        for (int round = 0; round < 2; round++) {
            int sum = 0;
            for (int i = 0; i < digits.length(); i++) sum += (digits.charAt(i) - '0') * (digits.length() + 1 - i);
            digits.append((sum * 10 % 11) % 10);
        }
        return digits.toString();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T open(Class<T> screen, Intent extras) throws Exception {
        // DeliveryActivity reads EXTRA_FRAGMENT to know which fragment class to show. The extras
        // passed in are copied first.
        Intent intent = new Intent(app(), DeliveryActivity.class).putExtras(extras)
                .putExtra(DeliveryActivity.EXTRA_FRAGMENT, screen.getName());
        return (T) Robolectric.buildActivity(DeliveryActivity.class, intent).setup().get().getCurrentFragment();
    }

    /** What the item screen does on "add to cart": a line with its amount and unit price. */
    static void addToCart(ReviewOrderFragment review, long id, String name, double price, int amount) throws Exception {
        ReviewOrderPresenter presenter = (ReviewOrderPresenter) review.getPresenter();
        // The cart comes from LiveData and may still be loading. observeForever needs no lifecycle
        // owner and writes each new value into the one-slot array.
        LiveData<CartWithItems> live = presenter.mCartRepository.getCartWithItems(STORE_ID);
        CartWithItems[] cart = new CartWithItems[1];
        live.observeForever(c -> cart[0] = c);
        AppRunner.waitFor(() -> cart[0] != null && cart[0].cart != null);
        Item item = new Item();
        item.id = id;
        item.name = name;
        item.numericPrice = price;
        // total equals the unit price and amount is set separately, matching the comment's "amount
        // and unit price".
        item.total = price;
        item.amount = amount;
        item.timestamp = System.currentTimeMillis();
        presenter.mCartRepository.addItem(cart[0], new ItemWithProperties(item, new ArrayList<>()));
    }

    /** A delivery address as the address picker gets it from the server (with its delivery fee). */
    static void deliverTo(ReviewOrderFragment review, String street, String number, String zip) throws Exception {
        Address address = new Address();
        address.street = street;
        address.number = number;
        address.zipcode = zip;
        // The server checks the address and sends it back with its delivery fee. The result of the
        // call is what goes to the screen, not the local object.
        Address checked = app().getWebservices().setAddress("dream-pizzas", STORE, "", address.toFormMap("address"))
                .toBlocking().first().getAddressWrapper().getAddress();
        Intent result = new Intent().putExtra(AddressParentFragment.Companion.getResultAddressKey(), checked);
        // Hands the address to the fragment directly, as the picker's result, with the request
        // code 9 under which the review screen reads it.
        review.onActivityResult(9, android.app.Activity.RESULT_OK, result);
    }

    /** The screen the shown one started, hosted as the app hosts it. */
    static <T extends Fragment> T next(Fragment from) throws Exception {
        android.app.Activity activity = from.requireActivity();
        // Waits with peek so the intent stays queued, then takes it and hosts it in a new
        // DeliveryActivity.
        AppRunner.waitFor(() -> org.robolectric.Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent intent = org.robolectric.Shadows.shadowOf(activity).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        T screen = (T) Robolectric.buildActivity(DeliveryActivity.class, intent).setup().get().getCurrentFragment();
        return screen;
    }

    /** The server's note of the user's last order: "We received your order: R$ 93,00". */
    static String lastOrderNote() {
        java.util.List<com.ellenia.direto.model.entity.Notification> all = app().getWebservices()
                .notifications("dream-pizzas", STORE).toBlocking().first().getData().getNotifications();
        // The last notification is taken as the newest one.
        return all.get(all.size() - 1).body;
    }

    static String dialogText() {
        TextView message = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        // A dialog without a standard message view gives an empty string instead of a failure.
        return message == null ? "" : message.getText().toString();
    }

    static String text(Fragment screen, int id) {
        return ((TextView) screen.getView().findViewById(id)).getText().toString();
    }

    static void waitForText(Fragment screen, int id, String text) throws Exception {
        // Exact equality: the wait goes on until the whole text matches, not just a part of it.
        AppRunner.waitFor(() -> text(screen, id).equals(text));
    }

    static int finish() {
        // Gives the id of the button that completes the screen, for the order tests.
        return R.id.finish_button;
    }
}

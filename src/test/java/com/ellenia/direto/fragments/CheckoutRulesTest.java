/*
 * Drives the checkout screens under Robolectric against the server AppRunner starts, checking five
 * rules: an order below the minimum is only explained, the loyalty and referral prizes replace
 * each other and hide the voucher, cash change below the total is refused, a card field that fails
 * stays with an error, and a closed store takes the order only when scheduled. Each test begins
 * with Checkout.start, fills the cart with Checkout.addToCart and often an address with
 * Checkout.deliverTo. It then waits on screen text through AppRunner.waitFor, since the cart and
 * prices arrive asynchronously. Amounts are compared as text formatted by money, the way the app
 * formats them. The closed-store test moves the phone and server clocks and puts them back in a
 * finally block.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.holders.PaymentMethodViewHolder;
import com.ellenia.direto.presenters.ReviewOrderPresenter;
import com.ellenia.direto.utils.TextHelper;
import com.ellenia.direto.widgets.MoneyInput;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The checkout's rules: the minimum order, the discounts that exclude each other, the change, the card fields, scheduling. */
@RunWith(RobolectricTestRunner.class)
public class CheckoutRulesTest {

    /**
     * Started once for the class; every test here depends on it, including order, which submits
     * orders straight through the app's web services.
     */
    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /**
     * Uses the app's own currency helper, so expected strings carry the same symbol and separators
     * the screen shows.
     */
    private static String money(double value) {
        return TextHelper.formatCurrency(Checkout.app(), value);
    }

    @Test
    public void belowTheMinimumOrderTheFinishButtonOnlyExplainsIt() throws Exception {
        ReviewOrderFragment review = Checkout.start(true);
        // A single 12.0 drink leaves the cart under the 25.0 minimum, so the finish button's label
        // becomes the minimum-order text.
        Checkout.addToCart(review, 301, "Guaraná 2 L", 12.0, 1);
        String label = review.getString(R.string.minimum_order_of, money(25.0));
        // The label is waited for because the cart total comes in asynchronously; a click before
        // it changes would take the normal finish path.
        Checkout.waitForText(review, R.id.finish_button, label);
        review.getView().findViewById(R.id.finish_button).performClick();
        // Runs the main looper's queued work so the click's dialog exists before its text is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(review.getString(R.string.minimum_order_description, money(25.0)), Checkout.dialogText());
        // No screen may be started: the click only explains the rule.
        assertNull(shadowOf(review.requireActivity()).getNextStartedActivity());
    }

    @Test
    public void loyaltyAndReferralPrizeExcludeEachOtherAndHideTheVoucher() throws Exception {
        ReviewOrderFragment review = Checkout.start(true);
        // Five orders earn the loyalty prize; a friend's first order with the user's code, the referral prize.
        String token = ((ReviewOrderPresenter) review.getPresenter()).mUserRepository.getAuthToken();
        // Five orders under the user's own token reach the loyalty prize; with a null voucher none
        // of them counts as a referral.
        for (int i = 0; i < 5; i++) order(token, null);
        // The user's referral code, read from the server so the friend's order can carry it as a
        // voucher.
        String code = Checkout.app().getWebservices().memberGetMemberCode("dream-pizzas", Checkout.STORE)
                .toBlocking().first().member_get_member_code().user_code().code();
        java.util.Map<String, Object> friend = new java.util.HashMap<>();
        friend.put("name", "Bia Lima");
        // The nanosecond suffix gives the friend a new email on each run, so the sign-up does not
        // meet an account from an earlier run.
        friend.put("email", "bia" + System.nanoTime() + "@example.org");
        friend.put("document", Checkout.cpf(312345678));
        friend.put("phone", "11987654321");
        friend.put("password", "secret1");
        friend.put("password_confirmation", "secret1");
        // The friend's first order, sent with the new account's login token and the user's code,
        // is what earns the user the referral prize.
        order(Checkout.app().getWebservices().signUp("dream-pizzas", Checkout.STORE, friend).toBlocking().first()
                .getLogin().token().token(), code);

        // Two Margheritas at 42.0 make 84.0, the base both discounts below are taken from.
        Checkout.addToCart(review, 102, "Margherita", 42.0, 2);
        View voucher = review.getView().findViewById(R.id.voucher_button_container);
        RadioButton loyalty = review.getView().findViewById(R.id.loyalty_radio);
        View referral = review.getView().findViewById(R.id.member_get_member_button);
        // Both prize buttons show only after the prizes come back from the server, so neither can
        // be clicked before this.
        AppRunner.waitFor(() -> referral.getVisibility() == View.VISIBLE
                && review.getView().findViewById(R.id.loyalty_button).getVisibility() == View.VISIBLE);
        settle();
        // 84.0 less a 16.8 loyalty discount gives the 67.2 total; with a prize chosen the voucher
        // entry is gone.
        review.getView().findViewById(R.id.loyalty_button).performClick();
        Checkout.waitForText(review, R.id.total, money(67.2));
        assertEquals(View.GONE, voucher.getVisibility());

        // The referral prize brings the total to 64.0, 20.0 under 84.0, and must drop the loyalty
        // prize: its radio ends unchecked and no 16.8 is left anywhere on the screen.
        referral.performClick();
        Checkout.waitForText(review, R.id.total, money(64.0));
        // Waits again so any late reload of the cart and prizes lands before the loyalty prize is
        // checked to stay off.
        settle();
        assertFalse(loyalty.isChecked());
        assertFalse(AppRunner.texts(review.getView()).contains(money(16.8)));
        assertEquals(View.GONE, voucher.getVisibility());
    }

    /** The cart and the prizes come back from the database and the server before the user goes on. */
    private static void settle() throws Exception {
        // 1500 ms from now; the wait ends once the wall clock passes it.
        long settled = System.currentTimeMillis() + 1500;
        AppRunner.waitFor(() -> System.currentTimeMillis() > settled);
    }

    /** A Margherita to Rua Augusta, sent to the server as the app sends an order. */
    private static void order(String token, String voucher) {
        // One unit of item 102, the id these tests add as the Margherita, with no chosen
        // properties.
        java.util.Map<String, Object> item = new java.util.HashMap<>();
        item.put("id", 102);
        item.put("amount", 1);
        item.put("properties", new java.util.ArrayList<>());
        java.util.Map<String, Object> address = new java.util.HashMap<>();
        address.put("street", "Rua Augusta");
        address.put("lat", "-23.5600");
        address.put("lng", "-46.6580");
        java.util.Map<String, Object> order = new java.util.HashMap<>();
        order.put("items", java.util.Collections.singletonList(item));
        order.put("address", address);
        order.put("payment", java.util.Collections.singletonMap("type", "delivery"));
        // With no code the voucher key is left out of the order entirely rather than sent as null.
        if (voucher != null) order.put("voucher", java.util.Collections.singletonMap("code", voucher));
        // Blocks on the server's answer, so each order is recorded before the next one is sent or
        // the checkout opens.
        Checkout.app().getWebservices().submitOrder("dream-pizzas", Checkout.STORE, token, order).toBlocking().first();
    }

    @Test
    public void cashWithChangeBelowTheTotalIsRefused() throws Exception {
        ReviewOrderFragment review = Checkout.start(true);
        Checkout.addToCart(review, 102, "Margherita", 42.0, 1);
        // With this address the payment screen's total becomes 47.0, above the 42.0 subtotal.
        Checkout.deliverTo(review, "Rua Augusta", "1500", "01304001");
        Checkout.waitForText(review, R.id.subtotal, money(42.0));
        PaymentMethodsFragment pay = Checkout.open(PaymentMethodsFragment.class, new Intent());
        RecyclerView methods = pay.getView().findViewById(R.id.recyclerView);
        // Row 0 is taken as the cash method, the one with a change field.
        AppRunner.row(methods, PaymentMethodViewHolder.class, 0).performClick();
        // mTotalPrice fills in asynchronously; equals on a boxed Double stays false while it is
        // still null instead of throwing.
        AppRunner.waitFor(() -> Double.valueOf(47.0).equals(pay.mTotalPrice));
        ((MoneyInput) pay.getView().findViewById(R.id.change)).setText("2000");
        // The typed change has to stand for less than the 47.0 total for the finish to be refused.
        pay.getView().findViewById(R.id.finish_button).performClick();
        // A snackbar an earlier test left up has to animate out before this one shows.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        // The refusal text is looked for in the whole window through the root view, not only in
        // the fragment's own view.
        AppRunner.waitFor(() -> AppRunner.texts(pay.getView().getRootView()).contains(pay.getString(R.string.invalid_change)));
        // No confirmation dialog was opened, so the order went no further.
        assertNull(pay.dialog);
    }

    @Test
    public void aCardFieldThatFailsItsCheckStaysWithAnError() throws Exception {
        ReviewOrderFragment review = Checkout.start(true);
        Checkout.deliverTo(review, "Rua Augusta", "1500", "01304001");
        CardDetailsFragment form = Checkout.open(CardDetailsFragment.class, new Intent());
        // The form's error view, read after each entry below.
        View error = form.getView().findViewById(R.id.field_error);
        // Moves the form back to the card-number field so the typed values fill the fields from
        // there.
        OnOrOfflinePaymentFragmentTest.backToTheCardNumber(form);
        // Differs from the next number only in its last digit; this one is refused and the error
        // shows.
        OnOrOfflinePaymentFragmentTest.type(form, "4111111111111112");
        assertEquals(View.VISIBLE, error.getVisibility());
        OnOrOfflinePaymentFragmentTest.type(form, "4111111111111111", "ANA SOUZA", "1320");
        // The error is still visible after the third value, 1320.
        assertEquals(View.VISIBLE, error.getVisibility());
        OnOrOfflinePaymentFragmentTest.type(form, "1230", "12");
        assertEquals(View.VISIBLE, error.getVisibility());
        // The form has not moved past position 3, the field whose edit text takes the CVV below.
        assertEquals(3, form.currentPosition);
        // A Visa or Mastercard number moves on by itself once its CVV has three digits.
        ((TextView) form.getFields().get(3).getView().findViewById(R.id.editText)).setText("123");
        // Runs the queued work the text change started, so the form can move on before
        // isReadyToFinish is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(form.isReadyToFinish);
    }

    @Test
    public void aClosedStoreTakesTheOrderOnlyWhenScheduled() throws Exception {
        // The phone's clock reads 19:00, after the day's last opening, so the next one is on another day.
        java.util.TimeZone zone = java.util.TimeZone.getDefault();
        // The default zone saved above is put back in finally after this clock change.
        AppRunner.setPhoneTime(19, 0);
        // The server's clock is set to Monday at 20; finally sets it back to Wednesday at 20 for
        // the tests that follow.
        AppRunner.setServerTime(java.util.Calendar.MONDAY, 20);
        try {
            ReviewOrderFragment review = Checkout.start(true);
            ReviewOrderPresenter presenter = (ReviewOrderPresenter) review.getPresenter();
            Checkout.addToCart(review, 102, "Margherita", 42.0, 1);
            Checkout.deliverTo(review, "Rua Augusta", "1500", "01304001");
            Checkout.waitForText(review, R.id.subtotal, money(42.0));
            // The business hours must be loaded before the finish click, which is checked against
            // them.
            AppRunner.waitFor(() -> presenter.getMBusinessHour() != null);
            review.getView().findViewById(R.id.finish_button).performClick();
            AppRunner.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
            // The opening hour is matched by pattern, as it comes from the store's hours and is
            // not fixed here.
            assertTrue(Checkout.dialogText().matches("The store will open at \\d\\d:\\d\\d\\. You can schedule your order\\."));
            android.widget.Button schedule = ((android.support.v7.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog())
                    .getButton(android.content.DialogInterface.BUTTON_NEUTRAL);
            assertEquals(review.getString(R.string.schedule_order), schedule.getText().toString());
            // The next screen has not been started; the order can only go on through scheduling.
            assertNull(shadowOf(review.requireActivity()).getNextStartedActivityForResult());

            // The user schedules it: the first day and hour the pickers offer.
            schedule.performClick();
            // The pickers fragment is found by tag and used only once its available days have
            // loaded.
            AppRunner.waitFor(() -> review.getChildFragmentManager().findFragmentByTag("schedule_order") != null
                    && ((ScheduleOrderFragment) review.getChildFragmentManager().findFragmentByTag("schedule_order")).getAvailableDays() != null);
            ScheduleOrderFragment pickers = (ScheduleOrderFragment) review.getChildFragmentManager().findFragmentByTag("schedule_order");
            com.ellenia.direto.model.AvailableDay day = pickers.getAvailableDays().get(0);
            java.util.Calendar date = java.util.Calendar.getInstance();
            date.setTime(day.getDate());
            // Feeds the first offered day and, below, its first offered hour, split from its
            // "HH:mm" text, as the system pickers would.
            pickers.onDateSet(null, date.get(java.util.Calendar.YEAR), date.get(java.util.Calendar.MONTH), date.get(java.util.Calendar.DAY_OF_MONTH));
            String[] hour = day.getHours().get(0).split(":");
            pickers.onTimeSet(null, Integer.parseInt(hour[0]), Integer.parseInt(hour[1]), 0);
            AppRunner.waitFor(presenter::hasSchedule$direto_app);
            review.getView().findViewById(R.id.finish_button).performClick();
            // With a schedule set, finishing starts the next screen for a result, the step the
            // closed store held back before.
            AppRunner.waitFor(() -> shadowOf(review.requireActivity()).peekNextStartedActivityForResult() != null);
        } finally {
            java.util.TimeZone.setDefault(zone);
            AppRunner.setServerTime(java.util.Calendar.WEDNESDAY, 20);
        }
    }
}

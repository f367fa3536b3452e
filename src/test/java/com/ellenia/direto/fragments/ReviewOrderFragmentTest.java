/*
 * Runs the cart review through to checkout against the test server. The first test builds a review
 * page directly, fills the cart, is asked for a delivery method, sets an address, tries a refused
 * and then an accepted voucher and reaches the payment step. The second starts from the store home
 * as a visitor and passes through the login activity, driving the activity lifecycle by hand so
 * that the home gets the login's result as Android would deliver it. Money is compared in the text
 * the app itself formats, through money.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.utils.TextHelper;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: review the cart (totals, the address asked for, vouchers taken or refused) and start the checkout, logging in on the way. */
@RunWith(RobolectricTestRunner.class)
public class ReviewOrderFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /**
     * Uses the app's own currency helper, so expected totals match the displayed text exactly,
     * separators and symbol included.
     */
    private static String money(double value) {
        return TextHelper.formatCurrency(Checkout.app(), value);
    }

    @Test
    public void reviewShowsTotalsTakesAVoucherAndGoesToPayment() throws Exception {
        ReviewOrderFragment review = Checkout.start(true);
        // Two at 44.0 give the 88.0 subtotal waited for next.
        Checkout.addToCart(review, 103, "Calabresa", 44.0, 2);
        Checkout.waitForText(review, R.id.subtotal, money(88.0));
        // "Next" before any address asks how the order is to be delivered.
        AppRunner.waitFor(() -> review.mBusinessHours != null);
        review.getView().findViewById(R.id.finish_button).performClick();
        String ask = review.getString(R.string.to_proceed_to_checkout_we_need_to_know_your_delivery_method);
        AppRunner.waitFor(() -> Checkout.dialogText().equals(ask));
        ShadowDialog.getLatestDialog().dismiss();
        Checkout.deliverTo(review, "Rua Augusta", "1500", "01304001");
        // With an address set the total goes from 88.0 to 93.0, so 5.0 is added on top of the
        // subtotal for this address.
        Checkout.waitForText(review, R.id.total, money(93.0));

        // A code the server refuses shows its reason.
        enterVoucher(review, "SUMMER2020");
        // The refusal text is searched across the whole window rather than in one view.
        AppRunner.waitFor(() -> AppRunner.texts(review.getView().getRootView()).contains("This voucher has expired"));
        enterVoucher(review, "PIZZA10");
        // 84.2 matches 93.0 less 8.8, that is, a tenth of the 88.0 subtotal taken off.
        Checkout.waitForText(review, R.id.total, money(84.2));
        // Applying a voucher must start no screen; only the later Next does.
        assertNull(shadowOf(review.requireActivity()).peekNextStartedActivityForResult());

        review.getView().findViewById(R.id.finish_button).performClick();
        AppRunner.waitFor(() -> shadowOf(review.requireActivity()).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(review.requireActivity()).getNextStartedActivityForResult().intent;
        // The payment step opens as a DeliveryActivity that names the fragment to show in an
        // extra.
        assertEquals(OnOrOfflinePaymentFragment.class.getName(), next.getStringExtra(DeliveryActivity.EXTRA_FRAGMENT));
    }

    /**
     * Only types the code and confirms without waiting; the server's answer comes later, so
     * callers wait for the text they expect.
     */
    private static void enterVoucher(ReviewOrderFragment review, String code) {
        review.getView().findViewById(R.id.voucher_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.voucher)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /**
     * A visitor's "Next" on the store home's cart opens the login; once logged in there, the checkout goes on to
     * payment (the delivery fee is asked again on the way) while the home's bar gains the account tabs.
     */
    @Test
    public void aLogInAtCheckoutGoesOnToPayment() throws Exception {
        AppRunner.prepareDevice();
        ActivityController<StoreActivity> controller = Robolectric.buildActivity(StoreActivity.class,
                IntentsFactory.createStoreIntent(Checkout.app(), Checkout.STORE)).setup();
        StoreActivity home = controller.get();
        // A nonzero store id in the preferences shows the store has loaded before the cart tab is
        // used.
        AppRunner.waitFor(() -> AppPreferences.getInstance().getLong("store_id", 0L) != 0L);
        AuthFlow.tap(home.findViewById(R.id.bottom_navigation), Checkout.app().getString(R.string.navigation_cart));
        ReviewOrderFragment review = StoreHome.page((StoreParentFragment) home.getCurrentFragment(), ReviewOrderFragment.class);
        Checkout.addToCart(review, 103, "Calabresa", 44.0, 2);
        Checkout.deliverTo(review, "Rua Augusta", "1500", "01304001");
        Checkout.waitForText(review, R.id.total, money(93.0));
        // The account exists on the server only; the app is still a visitor, so Next must ask for
        // a login.
        AuthFlow.register("lia@example.com", "52998224725", "secret1");

        review.getView().findViewById(R.id.finish_button).performClick();
        AppRunner.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent loginIntent = shadowOf(home).getNextStartedActivityForResult().intent;
        // The home is paused and stopped as it is when the login activity covers it.
        controller.pause().stop();
        DeliveryActivity login = Robolectric.buildActivity(DeliveryActivity.class, loginIntent).setup().get();
        LoginFragmentTest.logIn((AuthenticationFragment) login.getCurrentFragment(), "lia@example.com", "secret1");
        AppRunner.waitFor(login::isFinishing);

        // Back on the store home as Android brings it back: started, the login's result, resumed.
        controller.restart();
        // The result code is read from the finished login activity, so the home sees whatever the
        // login set.
        shadowOf(home).receiveResult(loginIntent, shadowOf(login).getResultCode(), null);
        controller.resume();
        // After resuming, the home goes on to payment by itself, without another tap on Next.
        AppRunner.waitFor(() -> shadowOf(home).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(home).getNextStartedActivityForResult().intent;
        assertEquals(OnOrOfflinePaymentFragment.class.getName(), next.getStringExtra(DeliveryActivity.EXTRA_FRAGMENT));
        LoginFragmentTest.showsTheAccountTabs(home);
    }
}

package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.utils.TextHelper;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 7: review the cart (totals, voucher, the minimum order) and start the checkout. */
@RunWith(RobolectricTestRunner.class)
public class ReviewOrderFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    private static String money(double value) {
        return TextHelper.formatCurrency(Checkout.app(), value);
    }

    @Test
    public void reviewShowsTotalsTakesAVoucherAndGoesToPayment() throws Exception {
        ReviewOrderFragment review = Checkout.start(true);
        Checkout.addToCart(review, 103, "Calabresa", 44.0, 2);
        Checkout.deliverTo(review, "Rua Augusta", "1500", "01304001");
        Checkout.waitForText(review, R.id.subtotal, money(88.0));
        Checkout.waitForText(review, R.id.total, money(93.0));

        review.getView().findViewById(R.id.voucher_button).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.voucher)).setText("PIZZA10");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Checkout.waitForText(review, R.id.total, money(84.2));

        review.getView().findViewById(R.id.finish_button).performClick();
        AppRunner.waitFor(() -> shadowOf(review.requireActivity()).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(review.requireActivity()).getNextStartedActivityForResult().intent;
        assertEquals(OnOrOfflinePaymentFragment.class.getName(), next.getStringExtra(DeliveryActivity.EXTRA_FRAGMENT));
    }
}

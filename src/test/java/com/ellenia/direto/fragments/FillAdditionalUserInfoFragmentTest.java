/*
 * Sends an order from a profile that lacks phone and document: finishing on the payment screen
 * asks for the missing data, a fill screen collects it, and the order goes once that screen's
 * result comes back. The fill screen is started for a result by the payment screen; the test
 * builds that intent into its own DeliveryActivity. After the fill screen finishes with OK, the
 * result is handed back by hand and the order note is read for the total.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.holders.PaymentMethodViewHolder;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: a profile without phone and document is completed at checkout, then the order goes. */
@RunWith(RobolectricTestRunner.class)
public class FillAdditionalUserInfoFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    @Test
    public void missingDataIsFilledInAndTheOrderIsSentAgain() throws Exception {
        ReviewOrderFragment review = Checkout.start(false);
        Checkout.addToCart(review, 102, "Margherita", 42.0, 1);
        Checkout.deliverTo(review, "Rua Augusta", "1500", "01304001");
        Checkout.waitForText(review, R.id.subtotal, com.ellenia.direto.utils.TextHelper.formatCurrency(Checkout.app(), 42.0));
        PaymentMethodsFragment pay = Checkout.open(PaymentMethodsFragment.class, new Intent());
        RecyclerView methods = pay.getView().findViewById(R.id.recyclerView);
        // Row 1 is the payment method used for this order.
        AppRunner.row(methods, PaymentMethodViewHolder.class, 1).performClick();
        pay.getView().findViewById(R.id.finish_button).performClick();

        // Finishing with data missing opens a dialog whose positive button leads to the fill
        // screen.
        AppRunner.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent fill = shadowOf(pay.requireActivity()).getNextStartedActivityForResult().intent;
        // The intent names the fragment class the DeliveryActivity shows.
        assertEquals(FillAdditionalUserInfoFragment.class.getName(), fill.getStringExtra(DeliveryActivity.EXTRA_FRAGMENT));
        DeliveryActivity step = Robolectric.buildActivity(DeliveryActivity.class, fill).setup().get();
        // Waits for the profile's email to load into its field before the missing fields are
        // typed.
        AppRunner.waitFor(() -> ((TextView) step.findViewById(R.id.email)).length() > 0);
        ((TextView) step.findViewById(R.id.telephone)).setText("11987654321");
        ((TextView) step.findViewById(R.id.document)).setText("52998224725");
        // What is typed stays while the user looks it over.
        long read = System.currentTimeMillis() + 1500;
        AppRunner.waitFor(() -> System.currentTimeMillis() > read);
        step.findViewById(R.id.finish_button).performClick();
        // The fill screen closes itself after saving, and must do so with RESULT_OK.
        AppRunner.waitFor(step::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(step).getResultCode());

        // Robolectric does not return activity results on its own, so the OK result is delivered
        // to the payment screen's activity here, which sends the order again.
        shadowOf(pay.requireActivity()).receiveResult(fill, Activity.RESULT_OK, null);
        AppRunner.waitFor(() -> Checkout.lastOrderNote().startsWith("We received your order"));
        // R$ 47,00 is the same total the change test reaches for this Margherita and address.
        assertEquals("We received your order: R$ 47,00", Checkout.lastOrderNote());
    }
}

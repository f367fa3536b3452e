/*
 * Pays a one-pizza delivery order in cash from the payment methods page. The path runs from the
 * review page to the payment choice, then through the offline button to the list of methods, and
 * ends with finish. The test checks the confirmation note and that the review page's subtotal
 * drops back to zero.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.holders.PaymentMethodViewHolder;
import com.ellenia.direto.widgets.MoneyInput;
import com.ellenia.dreamPizzas.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 8: pay on delivery (cash, with change) and finish the order. */
@RunWith(RobolectricTestRunner.class)
public class PaymentMethodsFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    @Test
    public void cashOnDeliveryFinishesTheOrderAndEmptiesTheCart() throws Exception {
        ReviewOrderFragment review = Checkout.start(true);
        Checkout.addToCart(review, 102, "Margherita", 42.0, 1);
        Checkout.deliverTo(review, "Rua Augusta", "1500", "01304001");
        Checkout.waitForText(review, R.id.subtotal, com.ellenia.direto.utils.TextHelper.formatCurrency(Checkout.app(), 42.0));
        OnOrOfflinePaymentFragment choice = Checkout.open(OnOrOfflinePaymentFragment.class, new Intent());
        // The offline button leads to the payment methods page, which Checkout.next returns.
        choice.getView().findViewById(R.id.pay_offline_btn).performClick();
        PaymentMethodsFragment pay = Checkout.next(choice);

        RecyclerView methods = pay.getView().findViewById(R.id.recyclerView);
        // Taps the first row built by PaymentMethodViewHolder to choose that method.
        AppRunner.row(methods, PaymentMethodViewHolder.class, 0).performClick();
        ((MoneyInput) pay.getView().findViewById(R.id.change)).setText("10000");
        // The change amount is typed into the money input before finishing.
        pay.getView().findViewById(R.id.finish_button).performClick();

        AppRunner.waitFor(() -> Checkout.lastOrderNote().startsWith("We received"));
        assertEquals("We received your order: R$ 47,00", Checkout.lastOrderNote());
        // Once the order is taken, the cart is emptied, so the review page's subtotal must read
        // zero in the app's currency format.
        AppRunner.waitFor(() -> Checkout.text(review, R.id.subtotal)
                .equals(com.ellenia.direto.utils.TextHelper.formatCurrency(Checkout.app(), 0.0)));
    }
}

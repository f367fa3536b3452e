package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.ellenia.direto.AppRunner;
import com.ellenia.dreamPizzas.R;

import java.time.Duration;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 9: pay online with a new card. */
@RunWith(RobolectricTestRunner.class)
public class OnOrOfflinePaymentFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /** Types each value into the field shown and taps "next". */
    static void type(CardDetailsFragment form, String... values) {
        for (String value : values) {
            ((TextView) form.getFields().get(form.currentPosition).getView().findViewById(R.id.editText)).setText(value);
            form.getView().findViewById(R.id.right_button).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    @Test
    public void aNewCardPaysTheOrder() throws Exception {
        ReviewOrderFragment review = Checkout.start(true);
        Checkout.addToCart(review, 103, "Calabresa", 44.0, 1);
        Checkout.deliverTo(review, "Rua Augusta", "1500", "01304001");
        Checkout.waitForText(review, R.id.subtotal, com.ellenia.direto.utils.TextHelper.formatCurrency(Checkout.app(), 44.0));
        OnOrOfflinePaymentFragment choice = Checkout.open(OnOrOfflinePaymentFragment.class, new Intent());
        AppRunner.waitFor(() -> choice.getView().findViewById(R.id.loading_group).getVisibility() != View.VISIBLE);
        choice.getView().findViewById(R.id.insert_card_details_btn).performClick();
        CardDetailsFragment form = Checkout.next(choice);

        type(form, "4111111111111111", "ANA SOUZA", "1230", "123");
        form.getView().findViewById(R.id.finish_order).performClick();
        AppRunner.waitFor(() -> Checkout.lastOrderNote().startsWith("We received"));
        assertEquals("We received your order: R$ 49,00", Checkout.lastOrderNote());
    }
}

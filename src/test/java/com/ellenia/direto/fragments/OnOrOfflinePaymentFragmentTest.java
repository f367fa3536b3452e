/*
 * Walks the online payment path of checkout against the server. A cart with one pizza and a
 * delivery address is built on the review page, then the payment choice page opens. The user pays
 * either with a card typed into the step-by-step form or with a card saved through the web service
 * beforehand. Both paths must end with the confirmation note, and the saved-card path also checks
 * on the server that the order is paid. type and backToTheCardNumber drive the card form one page
 * at a time.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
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

/** Job 9: pay online with a new card or a saved one. */
@RunWith(RobolectricTestRunner.class)
public class OnOrOfflinePaymentFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /** Types each value into the field shown and taps "next". */
    static void type(CardDetailsFragment form, String... values) {
        // Values go in form order: each is typed into the field at the form's current position and
        // confirmed with "next".
        for (String value : values) {
            ((TextView) form.getFields().get(form.currentPosition).getView().findViewById(R.id.editText)).setText(value);
            form.getView().findViewById(R.id.right_button).performClick();
            // One second of main-looper time lets the form move on to the next field before the
            // following value is typed.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    /** With a delivery address the form moves on a page as it opens; the user steps back. */
    static void backToTheCardNumber(CardDetailsFragment form) throws Exception {
        // The form is expected to reach position 1 by itself, so the test waits for that before
        // stepping back to position 0.
        AppRunner.waitFor(() -> form.currentPosition == 1);
        form.getView().findViewById(R.id.left_button).performClick();
    }

    @Test
    public void aNewCardPaysTheOrder() throws Exception {
        ReviewOrderFragment review = Checkout.start(true);
        Checkout.addToCart(review, 102, "Margherita", 42.0, 1);
        Checkout.deliverTo(review, "Rua Augusta", "1500", "01304001");
        Checkout.waitForText(review, R.id.subtotal, com.ellenia.direto.utils.TextHelper.formatCurrency(Checkout.app(), 42.0));
        OnOrOfflinePaymentFragment choice = Checkout.open(OnOrOfflinePaymentFragment.class, new Intent());
        // The card options are only tapped once the loading group stops being visible.
        AppRunner.waitFor(() -> choice.getView().findViewById(R.id.loading_group).getVisibility() != View.VISIBLE);
        choice.getView().findViewById(R.id.insert_card_details_btn).performClick();
        CardDetailsFragment form = Checkout.next(choice);
        // Back on the first field, the values below fill the form from its start.
        backToTheCardNumber(form);

        type(form, "4111111111111111", "ANA SOUZA", "1230", "123");
        form.getView().findViewById(R.id.finish_order).performClick();
        // Waits until the last order note reads as a confirmation, then checks its full text.
        AppRunner.waitFor(() -> Checkout.lastOrderNote().startsWith("We received"));
        assertEquals("We received your order: R$ 47,00", Checkout.lastOrderNote());
    }

    @Test
    public void aSavedCardPaysTheOrder() throws Exception {
        ReviewOrderFragment review = Checkout.start(true);
        // The card is saved on the server before the payment page opens, so the page can load it
        // as a saved card.
        java.util.Map<String, Object> card = new java.util.HashMap<>();
        card.put("number", "5555 5555 5555 4444");
        card.put("exp_month", 12);
        card.put("exp_year", 30);
        card.put("cvc", "321");
        java.util.Map<String, Object> body = new java.util.HashMap<>();
        body.put("holder_name", "ANA SOUZA");
        body.put("card", card);
        Checkout.app().getWebservices().saveUserCard("dream-pizzas", Checkout.STORE, body).toBlocking().first();
        Checkout.addToCart(review, 102, "Margherita", 42.0, 1);
        Checkout.deliverTo(review, "Rua Augusta", "1500", "01304001");
        Checkout.waitForText(review, R.id.subtotal, com.ellenia.direto.utils.TextHelper.formatCurrency(Checkout.app(), 42.0));

        OnOrOfflinePaymentFragment choice = Checkout.open(OnOrOfflinePaymentFragment.class, new Intent());
        android.support.v4.view.ViewPager cards = choice.getView().findViewById(R.id.cards_viewpager);
        // Saved cards load asynchronously into the pager, so the test waits for at least one page.
        AppRunner.waitFor(() -> cards.getChildCount() > 0);
        // Tapping the first card's preview selects it and leads to the selected-card page, which
        // Checkout.next returns.
        cards.getChildAt(0).findViewById(R.id.card_preview).performClick();
        CardSelectedFragment selected = Checkout.next(choice);
        selected.getView().findViewById(R.id.finish_order).performClick();
        AppRunner.waitFor(() -> Checkout.lastOrderNote().startsWith("We received"));
        assertEquals("We received your order: R$ 47,00", Checkout.lastOrderNote());
        // The order at index 0 of the user's orders on the server must be marked as paid.
        assertTrue(Checkout.app().getWebservices().userOrders("dream-pizzas", Checkout.STORE).toBlocking().first()
                .getData().getOrders().get(0).isPaid());
    }
}

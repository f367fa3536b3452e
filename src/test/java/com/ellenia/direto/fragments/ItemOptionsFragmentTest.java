/*
 * Builds the item screen and checks how it takes choices: options are tapped by their visible
 * text, each property's limits are kept, an option short of supply is refused, and the finished
 * item reaches the store's cart with its choices, quantity and price. Its static helpers are
 * shared with the cart-sheet tests: menuItem reads an item from the server, openItem and tap drive
 * the screen, presenter and total read its state, cart reads the database cart, and addPizza adds
 * the two-of pizza those tests start from. Tests that change an item change the Item that menuItem
 * returns before opening it, so the screen sees the change.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.arch.lifecycle.LiveData;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.base.ItemOptionsActivity;
import com.ellenia.direto.model.entity.Category;
import com.ellenia.direto.model.entity.Item;
import com.ellenia.direto.model.entity.Option;
import com.ellenia.direto.model.entity.Property;
import com.ellenia.direto.model.entity.wrapper.CartWithItems;
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties;
import com.ellenia.direto.model.entity.wrapper.PropertyWithOptions;
import com.ellenia.direto.presenters.ItemOptionsPresenter;
import com.ellenia.direto.presenters.StoreParentPresenter;
import com.ellenia.dreamPizzas.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** Customising an item and adding it to the cart (job 6). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class ItemOptionsFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /** An item of the store's menu as the server gives it. */
    static Item menuItem(String name) {
        // Searches every category of the store's menu, blocking on the server call; null when no
        // item has the name.
        for (Category c : DeliveryApplication.getInstance().getWebservices()
                .categories("dream-pizzas", "dream-pizzas-paulista").toBlocking().first().data().getCategories()) {
            for (Item item : c.items) {
                if (name.equals(item.name)) return item;
            }
        }
        return null;
    }

    static ItemOptionsActivity openItem(Item item) throws Exception {
        ItemOptionsActivity screen = Robolectric.buildActivity(ItemOptionsActivity.class,
                IntentsFactory.createItemIntent(RuntimeEnvironment.getApplication(), item)).setup().get();
        // The screen counts as ready once the name of the item's first property shows.
        AppRunner.waitFor(() -> AppRunner.texts(screen.getWindow().getDecorView()).contains(item.properties.get(0).name));
        return screen;
    }

    static View withText(View view, String text) {
        // Depth-first search for the first TextView whose text equals the given one; null when
        // none does.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    static void tap(android.app.Activity screen, String text) throws Exception {
        View view = withText(screen.findViewById(R.id.recyclerView), text);
        while (!view.hasOnClickListeners()) view = (View) view.getParent();
        view.performClick();
        AppRunner.waitFor(() -> true);
    }

    static ItemOptionsPresenter presenter(ItemOptionsActivity screen) {
        return (ItemOptionsPresenter) ((ItemOptionsFragment) screen.getSupportFragmentManager().getFragments().get(0)).getPresenter();
    }

    static String total(ItemOptionsActivity screen) {
        return ((TextView) screen.findViewById(R.id.total)).getText().toString();
    }

    /** The store's cart as the database holds it now. */
    static CartWithItems cart(StoreActivity store) throws Exception {
        StoreParentPresenter p = (StoreParentPresenter) ((StoreParentFragment) store.getSupportFragmentManager().getFragments().get(0)).getPresenter();
        // Cart id 1 is the cart read as the store's.
        LiveData<CartWithItems> data = p.mCartRepository.getCartWithItems(1L);
        // LiveData loads no value until it has an observer; this empty one only keeps it active.
        data.observeForever(c -> { });
        AppRunner.waitFor(() -> data.getValue() != null);
        return data.getValue();
    }

    /** Chooses two flavours and the stuffed crust, two of it, and adds it to the cart. */
    static void addPizza() throws Exception {
        ItemOptionsActivity screen = openItem(menuItem("Build your pizza"));
        tap(screen, "Pepperoni");
        tap(screen, "Four cheeses");
        tap(screen, "Catupiry stuffed");
        tap(screen, "+");
        // Two pizzas at 58.00 each.
        assertEquals("R$116.00", total(screen));
        screen.findViewById(R.id.finish_button).performClick();
        AppRunner.waitFor(screen::isFinishing);
    }

    @Test
    public void itemsTappedOnTheMenuGoToTheCartWithTheirChoicesQuantityAndPrice() throws Exception {
        StoreActivity store = StoreFragmentTest.openStore();
        ItemOptionsActivity screen = Robolectric.buildActivity(ItemOptionsActivity.class,
                StoreFragmentTest.openFromMenu(store, "Build your pizza")).setup().get();
        AppRunner.waitFor(() -> AppRunner.texts(screen.getWindow().getDecorView()).contains("Flavours"));
        tap(screen, "Pepperoni");
        tap(screen, "Four cheeses");
        tap(screen, "Catupiry stuffed");
        tap(screen, "+");
        screen.findViewById(R.id.finish_button).performClick();
        AppRunner.waitFor(screen::isFinishing);
        ItemOptionsActivity drink = Robolectric.buildActivity(ItemOptionsActivity.class,
                StoreFragmentTest.openFromMenu(store, "Guaraná 2 L")).setup().get();
        AppRunner.waitFor(() -> true);
        drink.findViewById(R.id.finish_button).performClick();
        // 128.0 is the two pizzas' 116.0 plus the drink's 12.0.
        AppRunner.waitFor(() -> cart(store).items.size() == 2 && cart(store).cart.subtotal == 128.0);

        ItemWithProperties line = cart(store).items.get(0);
        // The two lines come in no fixed order, so the pizza is taken from either.
        if (!"Build your pizza".equals(line.item.name)) line = cart(store).items.get(1);
        assertEquals("Build your pizza", line.item.name);
        assertEquals(2, (int) line.item.amount);
        // item.total holds one pizza's 58.0, not the line's 116.0.
        assertEquals(58.0, line.item.total, 0.001);
        List<String> chosen = new ArrayList<>();
        for (PropertyWithOptions p : line.properties) for (Option o : p.options) chosen.add(o.name);
        assertTrue(chosen.contains("Pepperoni") && chosen.contains("Four cheeses") && chosen.contains("Catupiry stuffed"));
        assertEquals(3, chosen.size());
    }

    @Test
    public void choicesStayWithinEachPropertysLeastAndMost() throws Exception {
        StoreFragmentTest.openStore();
        Item pizza = menuItem("Build your pizza");
        // Marks the second option of the second property short of supply before the screen opens;
        // tapping Catupiry stuffed below then shows the unavailable dialog.
        pizza.properties.get(1).options.get(1).status = "short_supply";
        ItemOptionsActivity screen = openItem(pizza);

        // Finishing with nothing chosen is refused: the screen stays open and Flavours is the
        // first incomplete property.
        screen.findViewById(R.id.finish_button).performClick();
        AppRunner.waitFor(() -> true);
        assertFalse(screen.isFinishing());
        assertEquals("Flavours", presenter(screen).firstIncompleteProperty().name);

        tap(screen, "Mozzarella");
        tap(screen, "Pepperoni");
        tap(screen, "Four cheeses");
        // Three flavour taps leave two chosen amounts, and Crust becomes the first incomplete
        // property.
        assertEquals(2, presenter(screen).getAmounts().size());
        assertEquals("Crust", presenter(screen).firstIncompleteProperty().name);

        tap(screen, "Catupiry stuffed");
        assertTrue(AppRunner.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(screen.getString(R.string.option_unavailable)));
        ShadowDialog.getLatestDialog().dismiss();
        tap(screen, "Plain");
        // R$46.00 for one pizza with two flavours and the plain crust.
        assertEquals(3, presenter(screen).getAmounts().size());
        assertEquals("R$46.00", total(screen));
        assertEquals(null, presenter(screen).firstIncompleteProperty());
    }

    @Test
    public void anOptionTakenSeveralTimesCountsEachTimeUpToTheMost() throws Exception {
        StoreFragmentTest.openStore();
        Item margherita = menuItem("Margherita");
        Property extras = margherita.properties.get(0);
        // Turned into a multiple-choice property with no least per option, so one option can be
        // taken repeatedly and none is required.
        extras.choiceType = "MULTIPLE";
        for (Option o : extras.options) o.minChoices = 0;
        ItemOptionsActivity screen = openItem(margherita);
        for (int i = 0; i < 4; i++) tap(screen, "Extra cheese");
        // Four taps count three times: the fourth is over the most.
        assertEquals(3, (int) presenter(screen).getAmounts().values().iterator().next().amount);
        // With the Margherita at 42.0, the 60.00 total leaves 18.00 for the three extra cheeses.
        assertEquals("R$60.00", total(screen));
        tap(screen, "Olives");
        // Olives add nothing once the property is at its most.
        assertEquals("R$60.00", total(screen));
    }
}

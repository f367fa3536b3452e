/*
 * Opens the menu search from the store home, types queries and checks the rows of the results
 * list, then picks a result and passes it back to the store as an activity result. The tall screen
 * qualifier makes room for every row, as a RecyclerView only creates the rows that fit on screen
 * and texts reads only existing views.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.model.entity.Item;
import com.ellenia.dreamPizzas.R;

import java.util.Arrays;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The menu search (job 5): opened from the store's menu, it filters the menu and hands the choice back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class SearchMenuFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /**
     * Returns the texts of every shown row in order; first is the text the top row must show, or
     * null when no rows are expected.
     */
    private static List<String> search(DeliveryActivity search, String text, String first) throws Exception {
        ((EditText) search.findViewById(R.id.searchBar)).setText(text);
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Since && binds tighter than ||, this holds for a non-empty list headed by first or, with
        // first null, for an empty list.
        AppRunner.waitFor(() -> !AppRunner.texts(list).isEmpty() && AppRunner.texts(list).get(0).equals(first)
                || first == null && list.getChildCount() == 0);
        // Once the expected head appears, the pause and the always-true wait give any later update
        // of the list time to land before its texts are read.
        Thread.sleep(400);
        AppRunner.waitFor(() -> true);
        return AppRunner.texts(list);
    }

    @Test
    public void searchFiltersByCategoryNameOrByItemsAndGivesTheChoiceBack() throws Exception {
        StoreActivity store = StoreFragmentTest.openStore();
        // Menu item 1 opens the search for a result; its intent is then run in a separately built
        // activity.
        shadowOf(store).clickMenuItem(1);
        Intent intent = shadowOf(store).getNextStartedActivityForResult().intent;
        DeliveryActivity search = Robolectric.buildActivity(DeliveryActivity.class, intent).setup().get();

        // Matching ignores case and accents and covers category names as well as item texts:
        // guarana finds the accented drink, BASIL an item's description.
        assertEquals(Arrays.asList("Drinks", "Guaraná 2 L", "R$ 12,00"), search(search, "guarana", "Drinks"));
        assertEquals(Arrays.asList("Pizzas", "Large, 8 slices", "Margherita", "Tomato, mozzarella, basil", "R$ 42,00"),
                search(search, "BASIL", "Pizzas"));
        assertEquals(Arrays.asList("Desserts", "Chocolate pizza", "Brigadeiro and strawberries", "R$ 32,00"),
                search(search, "dessert", "Desserts"));
        assertEquals(0, search(search, "sushi", null).size());

        search(search, "water", "Drinks");
        RecyclerView list = search.findViewById(R.id.recyclerView);
        // Child 0 is the Drinks header, so child 1 is the first item under it.
        list.getChildAt(1).performClick();
        AppRunner.waitFor(() -> search.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(search).getResultCode());
        Item chosen = shadowOf(search).getResultIntent().getParcelableExtra(IntentsFactory.EXTRA_SEARCH_ITEM);
        assertEquals("Sparkling water", chosen.name);

        // Back in the store's menu, the choice opens the item screen.
        shadowOf(store).receiveResult(intent, Activity.RESULT_OK, shadowOf(search).getResultIntent());
        Intent[] next = new Intent[1];
        AppRunner.waitFor(() -> (next[0] = shadowOf(store).getNextStartedActivity()) != null);
        assertEquals("Sparkling water", ((Item) next[0].getParcelableExtra("item")).name);
    }
}

/*
 * Exercises the cart sheet reached from the store's cart tab: editing a line reopens the item
 * screen with its choices and replaces the line, and a deleted line can be brought back from the
 * store's window. Each test opens the store, adds the same two-of pizza through
 * ItemOptionsFragmentTest.addPizza and waits for the database cart to hold that one line before
 * openSheet. Choices are compared as sorted name lists, so their order in the cart does not
 * matter. The tall screen set in the config lets the recyclers lay out their rows for the text
 * lookups.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.ItemOptionsActivity;
import com.ellenia.direto.model.entity.Option;
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties;
import com.ellenia.direto.model.entity.wrapper.PropertyWithOptions;
import com.ellenia.dreamPizzas.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** The cart sheet opened from the cart tab: edit an item, delete it and take it back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h3000dp")
public class EditCartFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    /** The cart sheet, opened from the cart tab, once it shows the line. */
    static EditCartFragment openSheet(StoreActivity store, String line) throws Exception {
        // The store's first fragment is the tab parent; switching it to the cart tab brings the
        // review page with the button that opens the sheet.
        StoreParentFragment parent = (StoreParentFragment) store.getSupportFragmentManager().getFragments().get(0);
        parent.selectTab("cart");
        ReviewOrderFragment review = StoreHome.page(parent, ReviewOrderFragment.class);
        review.getView().findViewById(R.id.change_order_info_button).performClick();
        // The sheet is added as a child of the review page asynchronously, and taken once any
        // child exists.
        AppRunner.waitFor(() -> !review.getChildFragmentManager().getFragments().isEmpty());
        EditCartFragment sheet = (EditCartFragment) review.getChildFragmentManager().getFragments().get(0);
        // Returns only once the sheet's window shows the given line, so callers can click its
        // icons at once.
        AppRunner.waitFor(() -> AppRunner.texts(sheet.getDialog().getWindow().getDecorView()).contains(line));
        return sheet;
    }

    private static List<String> choices(ItemWithProperties line) {
        List<String> names = new ArrayList<>();
        for (PropertyWithOptions p : line.properties) for (Option o : p.options) names.add(o.name);
        // Sorted so the lists before and after an edit compare equal whatever order the cart
        // keeps.
        java.util.Collections.sort(names);
        return names;
    }

    @Test
    public void anEditedItemKeepsItsChoicesAndReplacesItsLine() throws Exception {
        StoreActivity store = StoreFragmentTest.openStore();
        ItemOptionsFragmentTest.addPizza();
        AppRunner.waitFor(() -> ItemOptionsFragmentTest.cart(store).items.size() == 1);
        List<String> before = choices(ItemOptionsFragmentTest.cart(store).items.get(0));

        EditCartFragment sheet = openSheet(store, "2x Build your pizza");
        sheet.getDialog().findViewById(R.id.icon_edit).performClick();
        // Editing starts the item screen for a result; Robolectric only records the intent, so it
        // is built into a real activity here.
        Intent edit = shadowOf(store).getNextStartedActivityForResult().intent;
        ItemOptionsActivity screen = Robolectric.buildActivity(ItemOptionsActivity.class, edit).setup().get();
        AppRunner.waitFor(() -> AppRunner.texts(screen.getWindow().getDecorView()).contains("Flavours"));
        // R$116.00 is two pizzas at 58.00, so the screen reopened with the line's quantity and
        // choices already set.
        assertEquals("R$116.00", ItemOptionsFragmentTest.total(screen));
        // One more makes three; the cart must still hold a single line with amount 3, so the edit
        // replaced the line rather than adding one.
        ItemOptionsFragmentTest.tap(screen, "+");
        screen.findViewById(R.id.finish_button).performClick();
        AppRunner.waitFor(() -> ItemOptionsFragmentTest.cart(store).items.size() == 1
                && ItemOptionsFragmentTest.cart(store).items.get(0).item.amount == 3);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(before, choices(ItemOptionsFragmentTest.cart(store).items.get(0)));
    }

    @Test
    public void aDeletedItemComesBackWithUndo() throws Exception {
        StoreActivity store = StoreFragmentTest.openStore();
        ItemOptionsFragmentTest.addPizza();
        AppRunner.waitFor(() -> ItemOptionsFragmentTest.cart(store).items.size() == 1);

        EditCartFragment sheet = openSheet(store, "2x Build your pizza");
        sheet.getDialog().findViewById(R.id.icon_delete).performClick();
        // The delete asks first; the latest dialog is that confirmation.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppRunner.waitFor(() -> ItemOptionsFragmentTest.cart(store).items.isEmpty());

        // The undo action shows in the store's window after the delete; it is waited for, then
        // found again to be clicked.
        AppRunner.waitFor(() -> ItemOptionsFragmentTest.withText(store.getWindow().getDecorView(), store.getString(R.string.undo)) != null);
        ItemOptionsFragmentTest.withText(store.getWindow().getDecorView(), store.getString(R.string.undo)).performClick();
        AppRunner.waitFor(() -> ItemOptionsFragmentTest.cart(store).items.size() == 1);
        // The restored line carries all three of its choices again.
        assertEquals(3, choices(ItemOptionsFragmentTest.cart(store).items.get(0)).size());
    }
}

/*
 * Exercises the cart repository on an in-memory database, with real invoice and user repositories
 * and a webservice proxy that throws on every call. Any network use therefore fails the test. Each
 * test starts from an existing cart for one store, adds a pizza line, and waits for the background
 * executor before reading the cart back through the DAO. The cases cover the subtotal, removing a
 * line with the subtotal held at zero, and clearing the voucher, notes and schedule.
 */
package com.ellenia.direto.repositories;

import android.app.Application;
import android.content.Context;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.Webservices;
import com.ellenia.direto.model.entity.Cart;
import com.ellenia.direto.model.entity.Item;
import com.ellenia.direto.model.entity.Option;
import com.ellenia.direto.model.entity.Property;
import com.ellenia.direto.model.entity.Voucher;
import com.ellenia.direto.model.entity.wrapper.CartWithItems;
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties;
import com.ellenia.direto.model.entity.wrapper.PropertyWithOptions;
import com.ellenia.direto.utils.BackgroundExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Constructor;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The cart's rules (jobs 6 and 7): lines with their options, the subtotal, emptying the cart. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CartRepositoryTest {
    /**
     * The single store id used for the cart and for every lookup in this class.
     */
    private static final long STORE = 3L;
    private AppDatabase db;
    private CartRepository repository;

    @Before
    public void setUp() throws Exception {
        db = DbTestSupport.memoryDatabase();
        Application app = RuntimeEnvironment.getApplication();
        BackgroundExecutor executor = new BackgroundExecutor();
        // The Context constructor of AppPreferences is opened by reflection, so the user
        // repository gets its own instance bound to the test application.
        Constructor<AppPreferences> preferences = AppPreferences.class.getDeclaredConstructor(Context.class);
        preferences.setAccessible(true);
        // A dynamic proxy implements every Webservices method by throwing with that method's name,
        // so an unexpected network call shows up as a failure naming the call.
        Webservices offline = (Webservices) Proxy.newProxyInstance(Webservices.class.getClassLoader(),
                new Class<?>[]{Webservices.class}, (proxy, method, args) -> {
                    throw new UnsupportedOperationException(method.getName());
                });
        repository = new CartRepository(db.cartDao(), db.storeDao(), db.userDao(), db.invoiceDao(), db.addressDao(),
                db.itemDao(), db.propertyDao(), db.optionDao(), executor, new InvoiceRepository(db.invoiceDao(), executor),
                new UserRepository(db.userDao(), executor, preferences.newInstance(app)), offline, app);
        // The cart row must exist before addItem is called, because each test passes in the cart
        // read back from the DAO.
        repository.ensureCartExists(STORE, null);
        DbTestSupport.waitFor(() -> db.cartDao().findCart(STORE) != null);
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void anItemAddedWithOptionsComesBackWithThemAndCountsInTheSubtotal() throws Exception {
        repository.addItem(cart(), pizza(101L, 12.5, 2));
        // The subtotal becoming positive marks the background insert as finished.
        DbTestSupport.waitFor(() -> cart().cart.subtotal > 0);

        CartWithItems stored = cart();
        // 12.5 per unit times amount 2 gives 25.0; the 0.001 tolerance absorbs floating-point
        // rounding.
        assertEquals(25.0, stored.cart.subtotal, 0.001);
        ItemWithProperties line = stored.items.get(0);
        assertEquals("Pizza", line.item.name);
        PropertyWithOptions size = line.properties.get(0);
        assertEquals("Tamanho", size.property.name);
        assertEquals("Grande", size.options.get(0).name);
        // The option amount is boxed, so it is compared as an Integer.
        assertEquals(Integer.valueOf(1), size.options.get(0).amount);
    }

    @Test
    public void removingAnItemTakesItsRowsAndNeverLeavesANegativeSubtotal() throws Exception {
        repository.addItem(cart(), pizza(101L, 12.5, 2));
        DbTestSupport.waitFor(() -> cart().cart.subtotal > 0);
        // Setting a stored subtotal of 10.0 against a 25.0 line means plain subtraction would give
        // -15.0; the test expects the repository to stop at 0.
        Cart cart = db.cartDao().findCart(STORE);
        cart.subtotal = 10.0; // less than the line is worth
        db.cartDao().save(cart);

        CartWithItems before = cart();
        AtomicBoolean removed = new AtomicBoolean();
        // The callback is a Kotlin function returning Unit, so the Java lambda must return
        // Unit.INSTANCE.
        repository.removeItem(before, before.items.get(0), done -> {
            removed.set(true);
            return Unit.INSTANCE;
        });
        // Waiting on the callback rather than polling the DAO ensures all of the removal work has
        // run before the cart is read.
        DbTestSupport.waitFor(removed::get);

        CartWithItems after = cart();
        assertEquals(0.0, after.cart.subtotal, 0.0);
        assertTrue(after.items.isEmpty());
    }

    @Test
    public void clearingTheCartDropsItemsDiscountsNotesAndSchedule() throws Exception {
        repository.addItem(cart(), pizza(101L, 12.5, 1));
        DbTestSupport.waitFor(() -> !cart().items.isEmpty());
        // A blank Voucher is applied; the repository is expected to mark it applied, which is
        // checked after the wait.
        repository.applyVoucher(STORE, new Voucher(), null);
        repository.setNotes(STORE, "sem cebola");
        repository.setScheduledTimestamp(STORE, 5000L);
        // The three writes are asynchronous and may land in any order, so the wait checks all of
        // them together.
        DbTestSupport.waitFor(() -> {
            Cart c = db.cartDao().findCart(STORE);
            return c.voucher != null && "sem cebola".equals(c.notes) && c.scheduledTimestamp == 5000L;
        });
        assertEquals(true, db.cartDao().findCart(STORE).voucher.applied);

        AtomicBoolean cleared = new AtomicBoolean();
        repository.clearCart(STORE, done -> {
            cleared.set(true);
            return Unit.INSTANCE;
        });
        DbTestSupport.waitFor(cleared::get);
        assertTrue(cart().items.isEmpty());

        Cart emptied = db.cartDao().findCart(STORE);
        // After clearing, notes becomes an empty string and the schedule becomes 0 rather than
        // null, while voucher and loyalty become null.
        assertEquals(0.0, emptied.subtotal, 0.0);
        assertNull(emptied.voucher);
        assertEquals("", emptied.notes);
        assertEquals(Long.valueOf(0L), emptied.scheduledTimestamp);
        assertNull(emptied.loyalty);
    }

    private CartWithItems cart() {
        return db.cartDao().findCartWithItems(STORE);
    }

    private static ItemWithProperties pizza(long id, double total, int amount) {
        Item item = new Item((byte) 0);
        item.uid = id; // the item screen numbers the rows of a new cart line, as repeating an order does
        item.id = id;
        item.name = "Pizza";
        item.total = total;
        item.amount = amount;
        // The property id is the item id plus one, for example 102 for item 101, so it differs
        // from the item's id.
        Property size = new Property(id + 1, "201", "Tamanho", null, null, "RADIO", null, null, null, null, null, null);
        Option large = new Option(null, "301", "Grande", 4.0, 1, 1, 0, null, "active", null, null, null);
        // Each pizza line has exactly one property holding one option, which is what the first
        // test reads back at index 0.
        return new ItemWithProperties(item, Collections.singletonList(
                new PropertyWithOptions(size, new ArrayList<>(Collections.singletonList(large)))));
    }
}

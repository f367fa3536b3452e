/*
 * Saves one purchase-history record to an in-memory database, with a nested address, user address,
 * delivery fee and item list. It then saves the same object again with a new status. The test
 * expects the second save to replace the row rather than add one. It also expects every nested
 * value to survive the round trip through the DAO. Each save is asynchronous, so the DAO is polled
 * before reading.
 */
package com.ellenia.direto.repositories;

import android.app.Application;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.direto.model.entity.DeliveryFee;
import com.ellenia.direto.model.entity.Item;
import com.ellenia.direto.model.entity.ItemsList;
import com.ellenia.direto.model.entity.PurchaseHistory;
import com.ellenia.direto.model.entity.UserAddress;
import com.ellenia.direto.utils.BackgroundExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** A purchase kept for the "last order" card, and its status updated by a push (job 24). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PurchaseHistoryRepositoryTest {
    private AppDatabase db;
    private PurchaseHistoryRepository repository;

    @Before
    public void setUp() {
        db = DbTestSupport.memoryDatabase();
        repository = new PurchaseHistoryRepository(db.purchaseHistoryDao(), new BackgroundExecutor());
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void statusUpdateReplacesTheOrderKeepingItsItemsAndAddress() throws Exception {
        Address address = new Address();
        address.street = "Rua A";
        // The last argument is the description read back from the stored address at the end.
        address.userAddress = new UserAddress(null, 5L, 1L, 2L, 3L, "Casa");
        address.deliveryFee = new DeliveryFee((byte) 0);
        address.deliveryFee.price = 4.5;
        ItemsList items = new ItemsList();
        Item pizza = new Item((byte) 0);
        pizza.name = "Pizza";
        pizza.amount = 2;
        items.add(pizza);
        // Saving this same object twice, with id 77 unchanged, is what should produce a
        // replacement rather than a second row.
        PurchaseHistory order = new PurchaseHistory(77L, 9L, 1000L, "pending", "R$ 20,00", "Dinheiro", false, items, address);
        repository.save(order, null);
        // Waiting for exactly one row confirms that the first insert finished before the status is
        // changed.
        DbTestSupport.waitFor(() -> db.purchaseHistoryDao().getAll().size() == 1);

        // Only the status changes between the two saves, so any difference in the nested values
        // would come from the replacement itself.
        order.status = "delivered";
        repository.save(order, null);
        DbTestSupport.waitFor(() -> "delivered".equals(db.purchaseHistoryDao().getAll().get(0).status));

        List<PurchaseHistory> all = db.purchaseHistoryDao().getAll();
        assertEquals(1, all.size());
        PurchaseHistory stored = all.get(0);
        // statusString is expected to stay null after the update.
        assertNull(stored.statusString);
        assertEquals("Pizza", stored.items.get(0).name);
        // The item amount is boxed, so it is compared as an Integer.
        assertEquals(Integer.valueOf(2), stored.items.get(0).amount);
        assertEquals("Casa", stored.address.userAddress.description);
        assertEquals(4.5, stored.address.deliveryFee.price, 0.0);
    }
}

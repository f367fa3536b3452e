/*
 * Runs the address repository against an in-memory database. It checks that saving for one store
 * id replaces only that store's address, and that the saved row keeps the takeout flag and a
 * timestamp no earlier than the test's start. Saves run on a background executor, so each check
 * first polls the DAO through DbTestSupport.waitFor.
 */
package com.ellenia.direto.repositories;

import android.app.Application;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.direto.utils.BackgroundExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The delivery address is kept per store, stamped when it is saved (job 3). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddressRepositoryTest {
    private AppDatabase db;
    private AddressRepository repository;

    @Before
    public void setUp() {
        db = DbTestSupport.memoryDatabase();
        repository = new AddressRepository(db.addressDao(), new BackgroundExecutor());
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void aNewAddressReplacesTheStoresAddressOnly() throws Exception {
        // Taken before any save, so a stamp set at save time must be at least this value.
        long before = System.currentTimeMillis();
        repository.saveAddress(address("Rua A", 0), 7L, null);
        repository.saveAddress(address("Rua B", 0), 8L, null);
        // Both first rows must exist before the replacement is saved; otherwise the third save
        // could race the first one for store 7.
        DbTestSupport.waitFor(() -> db.addressDao().findAddress(7L) != null && db.addressDao().findAddress(8L) != null);
        repository.saveAddress(address("Rua C", 1), 7L, null);
        DbTestSupport.waitFor(() -> "Rua C".equals(db.addressDao().findAddress(7L).street));

        Address atSeven = db.addressDao().findAddress(7L);
        // The int field set to 1 is expected to read back as true through isTakeout().
        assertEquals(true, atSeven.isTakeout());
        assertNotNull(atSeven.timestamp);
        assertEquals(true, atSeven.timestamp >= before);
        // Store 8's row must be untouched by the replacement for store 7.
        assertEquals("Rua B", db.addressDao().findAddress(8L).street);
    }

    private static Address address(String street, int takeout) {
        Address address = new Address();
        address.street = street;
        address.isTakeout = takeout;
        return address;
    }
}

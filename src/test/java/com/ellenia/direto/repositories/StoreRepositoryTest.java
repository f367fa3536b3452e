/*
 * Saves two stores through the store repository on an in-memory database, waiting for each save's
 * callback. It then reads the basic store list and one full store through LiveData. The test
 * expects the list to report the store saved last, with its encoded name, colour, age flag and
 * address id. The first store must stay readable with its own settings.
 */
package com.ellenia.direto.repositories;

import android.app.Application;
import android.arch.lifecycle.LiveData;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.model.entity.BasicStore;
import com.ellenia.direto.model.entity.Store;
import com.ellenia.direto.utils.BackgroundExecutor;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import static org.junit.Assert.assertEquals;

/** The store home follows the store saved last (job 4). */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class StoreRepositoryTest {
    private AppDatabase db;
    private StoreRepository repository;

    @Before
    public void setUp() {
        db = DbTestSupport.memoryDatabase();
        repository = new StoreRepository(db.storeDao(), new BackgroundExecutor());
    }

    @After
    public void tearDown() {
        db.close();
    }

    @Test
    public void theStoreSavedLastIsTheActiveOneWithItsSettings() throws Exception {
        // Holds the store handed to the save callback, which is how the test learns that a
        // background save has finished.
        AtomicReference<Store> saved = new AtomicReference<>();
        repository.saveStore(store(1L, "centro", "#FF0000", false), s -> { saved.set(s); return Unit.INSTANCE; });
        DbTestSupport.waitFor(() -> saved.get() != null);
        // A short pause separates the two saves in time, so values stamped at save time differ
        // between them.
        Thread.sleep(5);
        // Cleared so that the next wait sees only the second save's callback.
        saved.set(null);
        repository.saveStore(store(2L, "praia", "#00FF00", true), s -> { saved.set(s); return Unit.INSTANCE; });
        DbTestSupport.waitFor(() -> saved.get() != null);

        BasicStore active = latest(repository.getBasicStores());
        assertEquals(2L, active.id);
        assertEquals("praia", active.encoded);
        assertEquals("#00FF00", active.color);
        assertEquals(Boolean.TRUE, active.ageRestricted);
        // The address id is expected to equal the store id 2.
        assertEquals(2L, active.addressId);

        Store first = latest(repository.getStore(1L));
        assertEquals("centro", first.encodedName);
        assertEquals("Rua 1", first.address.street);
        assertEquals("#FF0000", first.settings.primaryColor);
    }

    /**
     * observeForever activates the LiveData so that its query runs; the wait ends at the first
     * non-null value, so later updates are not seen.
     */
    private static <T> T latest(LiveData<T> data) throws Exception {
        AtomicReference<T> value = new AtomicReference<>();
        data.observeForever(value::set);
        DbTestSupport.waitFor(() -> value.get() != null);
        return value.get();
    }

    private static Store store(long id, String encodedName, String color, boolean ageRestricted) {
        // The test relies on this constructor creating non-null address and settings objects,
        // which are filled in below.
        Store store = new Store((byte) 0);
        store.id = id;
        store.encodedName = encodedName;
        store.address.street = "Rua " + id;
        store.settings.primaryColor = color;
        // showUnderageNotification is the setting the basic store is expected to report as
        // ageRestricted.
        store.settings.showUnderageNotification = ageRestricted;
        return store;
    }
}

/*
 * Declares Room queries over the store table. They save a whole Store with replace-on-conflict and
 * read one row by id, either as LiveData or blocking. They also read the newest row or a row by
 * id, either as a full Store or projected down to a BasicStore.
 */
package com.ellenia.direto.model.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ellenia.direto.model.entity.BasicStore;
import com.ellenia.direto.model.entity.Store;

@Dao
public interface StoreDao {
    /** The columns of a BasicStore; its address is kept under the store's id. */
    String BASIC_STORE_COLUMNS = "SELECT id, encoded_name AS encoded, _settings_primary_color AS color, "
            + "_settings_show_underage_notification AS ageRestricted, delivery_status != 0 AS hasDelivery, id AS addressId FROM store";

    /**
     * REPLACE makes saving a store whose id already exists overwrite that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(Store store);

    /** The store saved last. */
    @Query("SELECT * FROM store ORDER BY timestamp DESC LIMIT 1")
    LiveData<Store> loadStores();

    @Query("SELECT * FROM store WHERE id = :id")
    LiveData<Store> findById(long id);

    /**
     * Blocking read on the calling thread that returns null when no row has the id.
     */
    @Query("SELECT * FROM store WHERE id = :id")
    Store findByIdSync(long id);

    /**
     * Runs the same query as findByIdSync and returns the same result.
     */
    @Query("SELECT * FROM store WHERE id = :id")
    Store findStore(long id);

    /** The store saved last, as a BasicStore. */
    @Query(BASIC_STORE_COLUMNS + " ORDER BY timestamp DESC LIMIT 1")
    LiveData<BasicStore> loadBasicStores();

    @Query(BASIC_STORE_COLUMNS + " WHERE id = :id")
    LiveData<BasicStore> findBasicById(long id);
}

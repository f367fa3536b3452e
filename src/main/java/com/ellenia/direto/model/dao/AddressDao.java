/*
 * Declares the Room queries for stored addresses: save writes or overwrites an address, findById
 * returns a LiveData that reloads as the table changes, and findAddress reads the same row once,
 * synchronously.
 */
package com.ellenia.direto.model.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ellenia.direto.model.entity.Address;

/** Addresses are kept one per store, under the store's id (_selected_at_store). */
@Dao
public interface AddressDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(Address address);

    @Query("SELECT * FROM address WHERE _selected_at_store = :storeId")
    LiveData<Address> findById(long storeId);

    @Query("SELECT * FROM address WHERE _selected_at_store = :storeId")
    Address findAddress(long storeId);
}

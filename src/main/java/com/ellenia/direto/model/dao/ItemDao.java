/*
 * Declares Room writes and one lookup for the item table: an insert-or-replace that returns the
 * row id, single or batch delete, and a fetch of every item in one cart.
 */
package com.ellenia.direto.model.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ellenia.direto.model.entity.Item;

import java.util.List;

@Dao
public interface ItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Item item);

    @Delete
    void delete(Item item);

    @Delete
    void deleteAll(List<Item> items);

    @Query("SELECT * FROM item WHERE cart_id = :cartId")
    List<Item> findByCartId(long cartId);
}

/*
 * Declares Room access to the purchase_history table. It offers a replace-on-conflict insert that
 * returns the row id, a batch delete, a one-shot read of every row, and live reads by id and by
 * store.
 */
package com.ellenia.direto.model.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ellenia.direto.model.entity.PurchaseHistory;

import java.util.List;

@Dao
public interface PurchaseHistoryDao {
    /**
     * REPLACE means that inserting a history entry whose key already exists overwrites that row
     * instead of failing.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(PurchaseHistory purchaseHistory);

    @Delete
    void delete(List<PurchaseHistory> purchaseHistories);

    @Query("SELECT * FROM purchase_history")
    List<PurchaseHistory> getAll();

    @Query("SELECT * FROM purchase_history WHERE id = :id")
    LiveData<PurchaseHistory> getById(long id);

    /**
     * Sorted by timestamp descending, so the newest purchase comes first. The LiveData is queried
     * again whenever the table changes.
     */
    @Query("SELECT * FROM purchase_history WHERE store_id = :storeId ORDER BY timestamp DESC")
    LiveData<List<PurchaseHistory>> getByStoreId(long storeId);
}

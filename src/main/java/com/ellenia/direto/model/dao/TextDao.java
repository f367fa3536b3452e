/*
 * Declares the Room operations on stored text entries: a bulk save in which a conflicting row is
 * replaced, and an observable lookup of one entry by store id and key.
 */
package com.ellenia.direto.model.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ellenia.direto.model.entity.Text;

import java.util.List;

@Dao
public interface TextDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void saveAll(List<Text> texts);

    /**
     * The column name is backquoted because KEY is an SQLite keyword.
     */
    @Query("SELECT * FROM text WHERE store_id = :storeId AND `key` = :key")
    LiveData<Text> findText(long storeId, String key);
}

/*
 * Declares Room writes for the option table: insert-or-replace of one option (returning its row
 * id) or of a list, and deletion of one option.
 */
package com.ellenia.direto.model.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;

import com.ellenia.direto.model.entity.Option;

import java.util.List;

@Dao
public interface OptionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Option option);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Option> options);

    @Delete
    void delete(Option option);
}

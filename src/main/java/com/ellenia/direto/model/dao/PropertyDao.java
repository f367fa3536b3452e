/*
 * Declares Room writes for the property table in the same shape as OptionDao: insert-or-replace of
 * one property (returning its row id) or of a list, and deletion of one property.
 */
package com.ellenia.direto.model.dao;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;

import com.ellenia.direto.model.entity.Property;

import java.util.List;

@Dao
public interface PropertyDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(Property property);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(List<Property> properties);

    @Delete
    void delete(Property property);
}

/*
 * Declares Room access to the user table, which is read as a single row: a save that replaces a
 * clashing row, a delete by entity, and three reads of the first row, one observable and two
 * blocking.
 */
package com.ellenia.direto.model.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ellenia.direto.model.entity.User;

@Dao
public interface UserDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(User user);

    @Delete
    void delete(User user);

    @Query("SELECT * FROM user LIMIT 1")
    LiveData<User> loadUser();

    @Query("SELECT * FROM user LIMIT 1")
    User loadUserSync();

    @Query("SELECT * FROM user LIMIT 1")
    User getUser();
}

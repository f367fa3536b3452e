/*
 * Declares storage for the app configuration: save replaces any conflicting row, and loadAppConfig
 * observes the first app_config row, which is null while the table is empty.
 */
package com.ellenia.direto.model.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ellenia.direto.model.entity.AppConfig;

@Dao
public interface AppConfigDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(AppConfig appConfig);

    @Query("SELECT * FROM app_config LIMIT 1")
    LiveData<AppConfig> loadAppConfig();
}

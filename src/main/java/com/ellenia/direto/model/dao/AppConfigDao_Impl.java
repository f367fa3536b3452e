/*
 * Stores and reads the app configuration row through a Room database. save writes an AppConfig
 * with one insert-or-replace statement inside a transaction. loadAppConfig returns LiveData that
 * queries the first row and queries again whenever the app_config table is reported as changed.
 * Both methods share the database handle, and the insertion adapter binds id and minVersion in the
 * column order its query declares.
 */
package com.ellenia.direto.model.dao;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.lifecycle.LiveData;
import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;
import android.support.annotation.NonNull;

import com.ellenia.direto.base.DatabaseConverters;
import com.ellenia.direto.model.entity.*;
import com.ellenia.direto.model.entity.wrapper.CartWithItems;
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties;
import com.ellenia.direto.model.entity.wrapper.PropertyWithOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Room access for the app_config table.
 */
public class AppConfigDao_Impl implements AppConfigDao {
    private final RoomDatabase __db;
    /**
     * Built once in the constructor. Its two placeholders follow the column list in createQuery,
     * so reordering the columns means changing bind the same way.
     */
    private final EntityInsertionAdapter __insertionAdapterOfAppConfig;

    public AppConfigDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAppConfig = new EntityInsertionAdapter<AppConfig>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `app_config`(`id`,`min_version`) VALUES (?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, AppConfig value) {
                stmt.bindLong(1, value.id);
                // A null minVersion is stored as SQL NULL, and the reader returns it through
                // getString.
                if (value.minVersion == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.minVersion);
                }
            }
        };
    }

    @Override
    public void save(AppConfig appConfig) {
        // If insert throws, endTransaction runs without setTransactionSuccessful and the write is
        // rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfAppConfig.insert(appConfig);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<AppConfig> loadAppConfig() {
        final String _sql = "SELECT * FROM app_config LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        return new ComputableLiveData<AppConfig>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected AppConfig compute() {
                // The observer is created on the first compute and kept in this field because the
                // tracker holds it only weakly. Without the field it could be collected, and table
                // changes would stop reaching this LiveData.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("app_config") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    // When there are no rows the result is null, so observers receive null until a
                    // config has been saved.
                    if (_cursor.moveToFirst()) {
                        return __entityCursorConverter_AppConfig(_cursor);
                    }
                    return null;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled query is returned only when this object is finalized, because compute
                // may run again at any time before then.
                _statement.release();
            }
        }.getLiveData();
    }

    private AppConfig __entityCursorConverter_AppConfig(Cursor _cursor) {
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfMinVersion = _cursor.getColumnIndexOrThrow("min_version");
        final AppConfig _item;
        _item = new AppConfig();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.minVersion = _cursor.getString(_cursorIndexOfMinVersion);
        return _item;
    }
}

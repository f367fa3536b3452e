/*
 * Implements the text DAO on a RoomDatabase. Saves go through one reusable insert-or-replace
 * adapter inside a transaction. Lookups return LiveData that runs the query again whenever the
 * text table changes, turning the first matching row into a Text with the cursor converter at the
 * end of the class.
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
 * Room access for the text table.
 */
public class TextDao_Impl implements TextDao {
    private final RoomDatabase __db;
    /**
     * Holds the compiled insert statement and binds each Text to it in turn.
     */
    private final EntityInsertionAdapter __insertionAdapterOfText;

    public TextDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfText = new EntityInsertionAdapter<Text>(__db) {
            @Override
            public String createQuery() {
                // OR REPLACE matches the REPLACE conflict strategy: a row that clashes on a unique
                // constraint is deleted and the new row is inserted.
                return "INSERT OR REPLACE INTO `text`(`store_id`,`key`,`value`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Text value) {
                // Bind indexes start at 1 and follow the column order in the insert statement.
                // storeId is a primitive and is never null, while key and value may be bound as
                // NULL.
                stmt.bindLong(1, value.storeId);
                if (value.key == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.key);
                }
                if (value.value == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.value);
                }
            }
        };
    }

    @Override
    public void saveAll(List<Text> texts) {
        // The whole list is written in one transaction. If any insert throws before
        // setTransactionSuccessful, endTransaction rolls back every row. An empty list commits
        // with nothing written.
        __db.beginTransaction();
        try {
            __insertionAdapterOfText.insert(texts);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<Text> findText(long storeId, String key) {
        final String _sql = "SELECT * FROM text WHERE store_id = ? AND `key` = ?";
        // The statement is bound once here and reused by every recompute of the LiveData, so it is
        // released only in finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        _statement.bindLong(1, storeId);
        // A null key binds NULL, and `key` = NULL is never true in SQL, so such a lookup always
        // yields null.
        if (key == null) {
            _statement.bindNull(2);
        } else {
            _statement.bindString(2, key);
        }
        return new ComputableLiveData<Text>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Text compute() {
                // The observer is created on the first compute and registered weakly, so the
                // tracker does not keep this LiveData alive. Any later change to the text table
                // calls invalidate, which schedules another compute.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("text") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Only the first row is read. When nothing matches, the LiveData holds null.
                final Cursor _cursor = __db.query(_statement);
                try {
                    if (_cursor.moveToFirst()) {
                        return __entityCursorConverter_Text(_cursor);
                    }
                    return null;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Columns are found by name, and getColumnIndexOrThrow throws if one is missing. getString
     * gives null for a NULL column.
     */
    private Text __entityCursorConverter_Text(Cursor _cursor) {
        final int _cursorIndexOfStoreId = _cursor.getColumnIndexOrThrow("store_id");
        final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
        final int _cursorIndexOfValue = _cursor.getColumnIndexOrThrow("value");
        final Text _item;
        _item = new Text();
        _item.storeId = _cursor.getLong(_cursorIndexOfStoreId);
        _item.key = _cursor.getString(_cursorIndexOfKey);
        _item.value = _cursor.getString(_cursorIndexOfValue);
        return _item;
    }
}

/*
 * Implements OptionDao on a RoomDatabase with two adapters built once in the constructor. One is
 * an insert-or-replace over all twelve option columns; the other is a delete matched on uid. Every
 * method opens a transaction, runs one adapter and marks the transaction successful, so an
 * exception rolls the whole call back. No method here reads rows.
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
 * Room access for the option table.
 */
public class OptionDao_Impl implements OptionDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfOption;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfOption;

    /**
     * The adapters are bound to __db so that their statements are reused across calls instead of
     * being rebuilt for each write.
     */
    public OptionDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfOption = new EntityInsertionAdapter<Option>(__db) {
            @Override
            public String createQuery() {
                // Bind indexes 1 to 12 follow this column list exactly, from uid to timestamp, so
                // adding or moving a column means changing both the list and bind. REPLACE removes
                // a row that clashes on a unique or primary key before writing the new one.
                return "INSERT OR REPLACE INTO `option`(`uid`,`id`,`name`,`price`,`amount`,`max_choices`,`min_choices`,`description`,`status`,`properties_id`,`view_order`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Option value) {
                // Each field is a nullable wrapper; a null one is bound as SQL NULL, and the rest
                // are bound as long, string or double by type, so price keeps its fraction.
                if (value.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.uid);
                }
                if (value.id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.id);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.price == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindDouble(4, value.price);
                }
                if (value.amount == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.amount);
                }
                if (value.maxChoices == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.maxChoices);
                }
                if (value.minChoices == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.minChoices);
                }
                if (value.description == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.description);
                }
                if (value.status == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.status);
                }
                if (value.propertiesId == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.propertiesId);
                }
                if (value.viewOrder == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.viewOrder);
                }
                if (value.timestamp == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindLong(12, value.timestamp);
                }
            }
        };
        this.__deletionAdapterOfOption = new EntityDeletionOrUpdateAdapter<Option>(__db) {
            @Override
            public String createQuery() {
                // A null uid binds NULL, and uid = NULL matches no row, so such an option is left
                // in place.
                return "DELETE FROM `option` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Option value) {
                if (value.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.uid);
                }
            }
        };
    }

    @Override
    public long insert(Option value) {
        __db.beginTransaction();
        try {
            // insertAndReturnId yields the new row's SQLite rowid; the value is captured before
            // the commit and returned after endTransaction runs in finally.
            long _result = __insertionAdapterOfOption.insertAndReturnId(value);
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void insertAll(List<Option> options) {
        __db.beginTransaction();
        try {
            // Each option is inserted in turn within this one transaction, so either all are
            // written or, on an exception, none are; an empty list writes nothing.
            __insertionAdapterOfOption.insert(options);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(Option value) {
        __db.beginTransaction();
        try {
            // Deletes the row whose uid equals value.uid.
            __deletionAdapterOfOption.handle(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}

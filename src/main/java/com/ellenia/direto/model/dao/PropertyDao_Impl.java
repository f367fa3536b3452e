/*
 * Writes and deletes rows of the property table through Room, each call wrapped in its own
 * transaction. The constructor builds two reusable statement adapters over the given RoomDatabase.
 * The insertion adapter binds all eleven Property fields, and the deletion adapter binds only uid.
 * insert, insertAll and delete each begin a transaction, run one adapter, mark the transaction
 * successful and end it in a finally block. An exception thrown by the adapter therefore skips the
 * success mark, and the transaction is rolled back.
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
 * Room access for the property table.
 */
public class PropertyDao_Impl implements PropertyDao {
    /**
     * Database that both adapters compile their statements on, and whose transactions wrap every
     * write in this class.
     */
    private final RoomDatabase __db;
    /**
     * Declared with the raw type. The constructor fills it with an adapter typed for Property,
     * whose statement is compiled once and then reused across calls.
     */
    private final EntityInsertionAdapter __insertionAdapterOfProperty;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfProperty;

    public PropertyDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfProperty = new EntityInsertionAdapter<Property>(__db) {
            @Override
            public String createQuery() {
                // With INSERT OR REPLACE, a row that clashes with an existing one on a unique or
                // primary key is deleted and this row is written in its place, instead of raising
                // a constraint error.
                return "INSERT OR REPLACE INTO `property`(`uid`,`id`,`name`,`price_calculation_type`,`description`,`choice_type`,`combo_max_choices`,`combo_min_choices`,`items_id`,`view_order`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Placeholder numbers start at 1 and follow the column order of the INSERT text above,
            // so reordering or adding a column means shifting every later index here.
            @Override
            public void bind(SupportSQLiteStatement stmt, Property value) {
                // Each boxed field is bound as SQL NULL when it is null, because bindLong and
                // bindString need a real value. The same pattern repeats for every column below.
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
                if (value.priceCalculationType == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.priceCalculationType);
                }
                if (value.description == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.description);
                }
                if (value.choiceType == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.choiceType);
                }
                if (value.comboMaxChoices == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.comboMaxChoices);
                }
                if (value.comboMinChoices == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.comboMinChoices);
                }
                if (value.itemsId == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindLong(9, value.itemsId);
                }
                if (value.viewOrder == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindLong(10, value.viewOrder);
                }
                if (value.timestamp == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindLong(11, value.timestamp);
                }
            }
        };
        this.__deletionAdapterOfProperty = new EntityDeletionOrUpdateAdapter<Property>(__db) {
            @Override
            public String createQuery() {
                // Matches on uid alone, so every other field of the passed Property is ignored. In
                // SQL, uid = NULL is never true, so a Property whose uid is null deletes nothing.
                return "DELETE FROM `property` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Property value) {
                if (value.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.uid);
                }
            }
        };
    }

    /**
     * insertAndReturnId returns the SQLite row id of the row just written. Under REPLACE this is
     * the id of the new row, not the one it displaced.
     */
    @Override
    public long insert(Property value) {
        __db.beginTransaction();
        try {
            long _result = __insertionAdapterOfProperty.insertAndReturnId(value);
            // Runs only if the insert did not throw. endTransaction in finally then commits, and
            // if this line was skipped it rolls back instead.
            __db.setTransactionSuccessful();
            return _result;
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * One transaction covers the whole list, so either every Property is written or, on an
     * exception, none is. An empty list commits an empty transaction.
     */
    @Override
    public void insertAll(List<Property> properties) {
        __db.beginTransaction();
        try {
            __insertionAdapterOfProperty.insert(properties);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * handle returns the number of rows removed, and that number is dropped here. Deleting a
     * Property that has no matching row is a silent no-op that still commits.
     */
    @Override
    public void delete(Property value) {
        __db.beginTransaction();
        try {
            __deletionAdapterOfProperty.handle(value);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }
}

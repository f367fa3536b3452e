/*
 * Implements the user DAO on a RoomDatabase. An insert-or-replace adapter and a delete-by-uid
 * adapter hold the write statements, and each write runs in its own transaction. All three reads
 * run the same LIMIT 1 query: loadUser wraps it in LiveData that runs again when the user table
 * changes, while loadUserSync and getUser run it once on the calling thread. Every read maps the
 * row through one shared cursor converter.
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
 * Room access for the user table (the logged-in user).
 */
public class UserDao_Impl implements UserDao {
    private final RoomDatabase __db;
    /**
     * Binds all seven User fields to the insert statement, in the column order of its query.
     */
    private final EntityInsertionAdapter __insertionAdapterOfUser;
    /**
     * Binds only the uid, so delete matches rows by uid alone and ignores the other fields.
     */
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfUser;

    public UserDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfUser = new EntityInsertionAdapter<User>(__db) {
            @Override
            public String createQuery() {
                return "INSERT OR REPLACE INTO `user`(`uid`,`identifier`,`name`,`email`,`telephone`,`document`,`birthday`) VALUES (?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // uid is a boxed Long, so a null uid is bound as NULL instead of a number.
                if (value.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.uid);
                }
                if (value.identifier == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.identifier);
                }
                if (value.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.name);
                }
                if (value.email == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.email);
                }
                if (value.telephone == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.telephone);
                }
                if (value.document == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.document);
                }
                if (value.birthday == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.birthday);
                }
            }
        };
        // A User with the same uid as a stored row deletes that row, even if its other fields
        // differ.
        this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<User>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `user` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, User value) {
                // A null uid binds NULL, and `uid` = NULL matches nothing, so the delete removes
                // no rows.
                if (value.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.uid);
                }
            }
        };
    }

    @Override
    public void save(User user) {
        // The transaction makes the insert all or nothing. If the insert throws, endTransaction
        // rolls it back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfUser.insert(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(User user) {
        __db.beginTransaction();
        try {
            // handle returns the number of rows deleted, and this method ignores that count.
            __deletionAdapterOfUser.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<User> loadUser() {
        final String _sql = "SELECT * FROM user LIMIT 1";
        // There is no ORDER BY, so if the table holds more than one row, SQL does not define which
        // row LIMIT 1 returns.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        return new ComputableLiveData<User>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected User compute() {
                // The observer is registered weakly on the first compute. A save or delete on the
                // user table then calls invalidate and triggers a fresh query.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("user") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    if (_cursor.moveToFirst()) {
                        return __entityCursorConverter_User(_cursor);
                    }
                    // An empty table gives a null value in the LiveData, for example after the
                    // stored user is deleted.
                    return null;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The statement is shared by every recompute, so it goes back to the pool only
                // when this object is collected.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public User loadUserSync() {
        final String _sql = "SELECT * FROM user LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        // The query blocks the calling thread. The statement is not reused, so finally releases it
        // together with the cursor, even if the converter throws.
        final Cursor _cursor = __db.query(_statement);
        try {

            if (_cursor.moveToFirst()) {
                return __entityCursorConverter_User(_cursor);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public User getUser() {
        // getUser runs the same query as loadUserSync, with the same null result for an empty
        // table.
        final String _sql = "SELECT * FROM user LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        final Cursor _cursor = __db.query(_statement);
        try {

            if (_cursor.moveToFirst()) {
                return __entityCursorConverter_User(_cursor);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private User __entityCursorConverter_User(Cursor _cursor) {
        final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
        final int _cursorIndexOfIdentifier = _cursor.getColumnIndexOrThrow("identifier");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfEmail = _cursor.getColumnIndexOrThrow("email");
        final int _cursorIndexOfTelephone = _cursor.getColumnIndexOrThrow("telephone");
        final int _cursorIndexOfDocument = _cursor.getColumnIndexOrThrow("document");
        final int _cursorIndexOfBirthday = _cursor.getColumnIndexOrThrow("birthday");
        final User _item;
        _item = new User();
        // uid is checked with isNull first, so a NULL column becomes null and is not read as a
        // number. The string columns need no such check, because getString already gives null.
        _item.uid = _cursor.isNull(_cursorIndexOfUid) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUid));
        _item.identifier = _cursor.getString(_cursorIndexOfIdentifier);
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.email = _cursor.getString(_cursorIndexOfEmail);
        _item.telephone = _cursor.getString(_cursorIndexOfTelephone);
        _item.document = _cursor.getString(_cursorIndexOfDocument);
        _item.birthday = _cursor.getString(_cursorIndexOfBirthday);
        return _item;
    }
}

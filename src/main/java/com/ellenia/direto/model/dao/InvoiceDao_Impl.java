/*
 * Implements InvoiceDao on a RoomDatabase by turning each method into SQL against the invoice
 * table. The constructor builds two adapters once: an insert-or-replace statement and a
 * delete-by-uid statement, each with its binding rules. The write methods run those adapters
 * inside a transaction, and the read methods run queries and map each cursor row through one
 * shared converter. loadInvoice returns LiveData that reruns its query whenever the invalidation
 * tracker reports a change to the invoice table.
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
 * Room access for the invoice table.
 */
public class InvoiceDao_Impl implements InvoiceDao {
    private final RoomDatabase __db;
    private final EntityInsertionAdapter __insertionAdapterOfInvoice;
    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfInvoice;

    public InvoiceDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfInvoice = new EntityInsertionAdapter<Invoice>(__db) {
            @Override
            public String createQuery() {
                // Bind indexes 1 to 3 must follow this column order: type, document, uid. With
                // REPLACE, a row that clashes on a unique or primary key is removed before the new
                // one is written.
                return "INSERT OR REPLACE INTO `invoice`(`type`,`document`,`uid`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Invoice value) {
                // Each nullable wrapper is bound as SQL NULL rather than unboxed, because unboxing
                // a null Integer or Long would throw.
                if (value.type == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.type);
                }
                if (value.document == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.document);
                }
                if (value.uid == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindLong(3, value.uid);
                }
            }
        };
        this.__deletionAdapterOfInvoice = new EntityDeletionOrUpdateAdapter<Invoice>(__db) {
            @Override
            public String createQuery() {
                // Rows are matched by uid alone, so an invoice with a null uid binds NULL; since
                // uid = NULL matches no row, that invoice is simply not deleted.
                return "DELETE FROM `invoice` WHERE `uid` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Invoice value) {
                if (value.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.uid);
                }
            }
        };
    }

    @Override
    public void save(Invoice invoice) {
        // If insert throws, setTransactionSuccessful is never reached and endTransaction rolls the
        // write back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfInvoice.insert(invoice);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(List<Invoice> invoices) {
        __db.beginTransaction();
        try {
            // All the invoices are deleted in one transaction, so a failure midway removes none of
            // them; an empty list deletes nothing.
            __deletionAdapterOfInvoice.handleMultiple(invoices);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<Invoice> loadInvoice() {
        final String _sql = "SELECT * FROM invoice ORDER BY uid DESC LIMIT 1";
        // The statement is acquired once and reused on every recompute, so it is released only in
        // finalize, not after each query.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        return new ComputableLiveData<Invoice>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Invoice compute() {
                // The observer is registered lazily on the first compute and only weakly, so the
                // _observer field is what keeps it alive as long as this LiveData lives.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("invoice") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            // Marks the value as stale so that ComputableLiveData runs compute
                            // again and posts the fresh row.
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    // For example, with uids 3, 7 and 5 stored, descending order with limit 1
                    // yields the row with uid 7, while an empty table yields null.
                    if (_cursor.moveToFirst()) {
                        return __entityCursorConverter_Invoice(_cursor);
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

    @Override
    public Invoice findInvoice() {
        final String _sql = "SELECT * FROM invoice ORDER BY uid DESC LIMIT 1";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        final Cursor _cursor = __db.query(_statement);
        try {

            if (_cursor.moveToFirst()) {
                return __entityCursorConverter_Invoice(_cursor);
            }
            return null;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<Invoice> loadAll() {
        final String _sql = "SELECT * FROM invoice";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        final Cursor _cursor = __db.query(_statement);
        try {

            // The cursor's count presizes the list; because the query has no ORDER BY, rows come
            // back in whatever order SQLite returns.
            final List<Invoice> _result = new ArrayList<Invoice>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter_Invoice(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    private Invoice __entityCursorConverter_Invoice(Cursor _cursor) {
        // Indexes are looked up by column name, so the mapping does not depend on column order in
        // SELECT *; getColumnIndexOrThrow throws if a column is missing.
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfDocument = _cursor.getColumnIndexOrThrow("document");
        final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
        final Invoice _item;
        _item = new Invoice();
        // The type and uid columns check isNull first, so a NULL column stays null instead of
        // being read as a number.
        _item.type = _cursor.isNull(_cursorIndexOfType) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfType));
        _item.document = _cursor.getString(_cursorIndexOfDocument);
        _item.uid = _cursor.isNull(_cursorIndexOfUid) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUid));
        return _item;
    }
}

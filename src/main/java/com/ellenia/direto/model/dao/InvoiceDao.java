/*
 * Declares the Room queries for the invoice table: an insert-or-replace save of one row, deletion
 * of a batch, and reads of either the row with the highest uid or every row.
 */
package com.ellenia.direto.model.dao;

import android.arch.lifecycle.LiveData;
import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.OnConflictStrategy;
import android.arch.persistence.room.Query;

import com.ellenia.direto.model.entity.Invoice;

import java.util.List;

/** The invoice document last given; older rows stay until DeleteAllInvoices runs. */
@Dao
public interface InvoiceDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void save(Invoice invoice);

    @Delete
    void delete(List<Invoice> invoices);

    /**
     * The observable form of the highest-uid lookup, which yields null while the table is empty.
     */
    @Query("SELECT * FROM invoice ORDER BY uid DESC LIMIT 1")
    LiveData<Invoice> loadInvoice();

    /**
     * A blocking twin of loadInvoice that returns null for an empty table.
     */
    @Query("SELECT * FROM invoice ORDER BY uid DESC LIMIT 1")
    Invoice findInvoice();

    @Query("SELECT * FROM invoice")
    List<Invoice> loadAll();
}

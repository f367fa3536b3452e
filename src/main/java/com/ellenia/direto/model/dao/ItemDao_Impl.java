/*
 * Stores and reads Item rows in the `item` table through a RoomDatabase. The constructor builds
 * two adapters once: one holds the INSERT text and binds all 22 fields, the other holds a DELETE
 * keyed on `uid`. insert, delete and deleteAll each wrap one adapter call in a transaction.
 * findByCartId maps every row with a matching `cart_id` back into a new Item. The column order in
 * the INSERT, the bind indexes and the column lookups in the query must stay in step, or values
 * land in the wrong columns or fields.
 */
package com.ellenia.direto.model.dao;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import com.ellenia.direto.model.entity.Item;

import java.util.ArrayList;
import java.util.List;

public class ItemDao_Impl implements ItemDao {
    /**
     * Every method runs its statements and transactions through this one database.
     */
    private final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;

    public ItemDao_Impl(RoomDatabase __database){
        super();
        this.database = __database;
        // The adapter pairs the SQL from createQuery with bind, which fills the numbered
        // placeholders from one Item; placeholder N is the Nth column named in the INSERT.
        this.insertionAdapter = new EntityInsertionAdapter(__database){
            @Override
            public final String createQuery() {
                // With OR REPLACE, an insert that clashes with an existing row on a primary or
                // unique key replaces that row instead of failing.
                return "INSERT OR REPLACE INTO `item`(`uid`,`id`,`name`,`numeric_price`,`formatted_price`,`type`,`featured_item_type`,`tag`,`title`,`encoded_name`,`description`,`stores_id`,`status`,`original_status`,`cover_photo`,`total`,`formatted_total`,`amount`,`comments`,`formatted_promotional_old_price`,`cart_id`,`timestamp`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object value) {
                // Each nullable field is checked first: null binds SQL NULL, otherwise the unboxed
                // value is bound at the same index as its column, e.g. uid at 1 and timestamp at
                // 22.
                final Item item = (Item)value;
                if(item.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, item.uid.longValue());
                }
                if(item.id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, item.id.longValue());
                }
                if(item.name == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, item.name);
                }
                if(item.numericPrice == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindDouble(4, item.numericPrice.doubleValue());
                }
                if(item.formattedPrice == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, item.formattedPrice);
                }
                if(item.type == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, item.type);
                }
                if(item.featuredItemType == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, item.featuredItemType);
                }
                if(item.tag == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, item.tag);
                }
                if(item.title == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, item.title);
                }
                if(item.encodedName == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, item.encodedName);
                }
                if(item.description == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, item.description);
                }
                if(item.storesId == null) {
                    stmt.bindNull(12);
                } else {
                    // storesId is an Integer but SQLite only has integer binds of long width, so
                    // the int is widened, e.g. 7 is bound as 7L.
                    stmt.bindLong(12, item.storesId.intValue());
                }
                if(item.status == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, item.status);
                }
                if(item.originalStatus == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, item.originalStatus);
                }
                if(item.coverPhoto == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, item.coverPhoto);
                }
                if(item.total == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindDouble(16, item.total.doubleValue());
                }
                if(item.formattedTotal == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, item.formattedTotal);
                }
                if(item.amount == null) {
                    stmt.bindNull(18);
                } else {
                    // amount is widened from int to long in the same way as storesId.
                    stmt.bindLong(18, item.amount.intValue());
                }
                if(item.comments == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, item.comments);
                }
                if(item.formattedPromotionalOldPrice == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, item.formattedPromotionalOldPrice);
                }
                if(item.cartId == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindLong(21, item.cartId.longValue());
                }
                if(item.timestamp == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindLong(22, item.timestamp.longValue());
                }
            }
        };
        // Only `uid` takes part in the match, so two Items with equal uid delete the same row
        // whatever their other fields hold.
        this.deletionAdapter = new EntityDeletionOrUpdateAdapter(__database){
            @Override
            public final String createQuery() {
                return "DELETE FROM `item` WHERE `uid` = ?";
            }

            @Override
            public final void bind(SupportSQLiteStatement stmt, Object value) {
                final Item item = (Item)value;
                // A null uid binds NULL, and `uid = NULL` is never true in SQL, so no row is
                // deleted in that case.
                if(item.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, item.uid.longValue());
                }
            }
        };
    }

    @Override
    public final long insert(Item item){
        this.database.beginTransaction();
        try {
            long res = this.insertionAdapter.insertAndReturnId(item);
            // Reached only if the insert returned normally; if it threw, endTransaction in the
            // finally block runs without this mark and the work is rolled back.
            this.database.setTransactionSuccessful();
            return res;
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void delete(Item item){
        this.database.beginTransaction();
        try {
            this.deletionAdapter.handle(item);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void deleteAll(List<Item> items){
        this.database.beginTransaction();
        try {
            // handleMultiple runs the DELETE once per Item, all inside this one transaction, so an
            // exception partway through rolls back the earlier deletes as well.
            this.deletionAdapter.handleMultiple(items);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final List<Item> findByCartId(long cartId){
        // The query object is taken from a shared pool sized for one argument; the release in the
        // finally block hands it back.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM item WHERE cart_id = ?", 1);
        // cartId fills the single placeholder; rows with a NULL cart_id never match `cart_id = ?`.
        statement.bindLong(1, cartId);
        final Cursor cursor = this.database.query(statement);
        try {
            // Column positions are looked up once, before the loop; getColumnIndexOrThrow throws
            // IllegalArgumentException if a column is not in the result.
            final int columnIndexOrThrow = cursor.getColumnIndexOrThrow("uid");
            final int columnIndexOrThrow2 = cursor.getColumnIndexOrThrow("id");
            final int columnIndexOrThrow3 = cursor.getColumnIndexOrThrow("name");
            final int columnIndexOrThrow4 = cursor.getColumnIndexOrThrow("numeric_price");
            final int columnIndexOrThrow5 = cursor.getColumnIndexOrThrow("formatted_price");
            final int columnIndexOrThrow6 = cursor.getColumnIndexOrThrow("type");
            final int columnIndexOrThrow7 = cursor.getColumnIndexOrThrow("featured_item_type");
            final int columnIndexOrThrow8 = cursor.getColumnIndexOrThrow("tag");
            final int columnIndexOrThrow9 = cursor.getColumnIndexOrThrow("title");
            final int columnIndexOrThrow10 = cursor.getColumnIndexOrThrow("encoded_name");
            final int columnIndexOrThrow11 = cursor.getColumnIndexOrThrow("description");
            final int columnIndexOrThrow12 = cursor.getColumnIndexOrThrow("stores_id");
            final int columnIndexOrThrow13 = cursor.getColumnIndexOrThrow("status");
            final int columnIndexOrThrow14 = cursor.getColumnIndexOrThrow("original_status");
            final int columnIndexOrThrow15 = cursor.getColumnIndexOrThrow("cover_photo");
            final int columnIndexOrThrow16 = cursor.getColumnIndexOrThrow("total");
            final int columnIndexOrThrow17 = cursor.getColumnIndexOrThrow("formatted_total");
            final int columnIndexOrThrow18 = cursor.getColumnIndexOrThrow("amount");
            final int columnIndexOrThrow19 = cursor.getColumnIndexOrThrow("comments");
            final int columnIndexOrThrow20 = cursor.getColumnIndexOrThrow("formatted_promotional_old_price");
            final int columnIndexOrThrow21 = cursor.getColumnIndexOrThrow("cart_id");
            final int columnIndexOrThrow22 = cursor.getColumnIndexOrThrow("timestamp");
            // The list is sized from the row count, and a query with no matches returns an empty
            // list rather than null.
            final List<Item> list = new ArrayList<>(cursor.getCount());
            while(cursor.moveToNext()) {
                final Item item = new Item((byte) 0);
                // Numeric columns are tested with isNull before reading, so NULL becomes a null
                // field instead of a primitive default; string columns go straight through
                // getString.
                final Long _tmpUid = cursor.isNull(columnIndexOrThrow) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow));
                item.uid = _tmpUid;
                final Long _tmpId = cursor.isNull(columnIndexOrThrow2) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow2));
                item.id = _tmpId;
                final String _tmpName = cursor.getString(columnIndexOrThrow3);
                item.name = _tmpName;
                final Double _tmpNumericPrice = cursor.isNull(columnIndexOrThrow4) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow4));
                item.numericPrice = _tmpNumericPrice;
                final String _tmpFormattedPrice = cursor.getString(columnIndexOrThrow5);
                item.formattedPrice = _tmpFormattedPrice;
                final String _tmpType = cursor.getString(columnIndexOrThrow6);
                item.type = _tmpType;
                final String _tmpFeaturedItemType = cursor.getString(columnIndexOrThrow7);
                item.featuredItemType = _tmpFeaturedItemType;
                final String _tmpTag = cursor.getString(columnIndexOrThrow8);
                item.tag = _tmpTag;
                final String _tmpTitle = cursor.getString(columnIndexOrThrow9);
                item.title = _tmpTitle;
                final String _tmpEncodedName = cursor.getString(columnIndexOrThrow10);
                item.encodedName = _tmpEncodedName;
                final String _tmpDescription = cursor.getString(columnIndexOrThrow11);
                item.description = _tmpDescription;
                // stores_id is read with getInt to fit the Integer field, the reverse of the long
                // bind used on insert.
                final Integer _tmpStores_id = cursor.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow12));
                item.storesId = _tmpStores_id;
                final String _tmpStatus = cursor.getString(columnIndexOrThrow13);
                item.status = _tmpStatus;
                final String _tmpOriginalStatus = cursor.getString(columnIndexOrThrow14);
                item.originalStatus = _tmpOriginalStatus;
                final String _tmpCoverPhoto = cursor.getString(columnIndexOrThrow15);
                item.coverPhoto = _tmpCoverPhoto;
                final Double _tmpTotal = cursor.isNull(columnIndexOrThrow16) ? null : Double.valueOf(cursor.getDouble(columnIndexOrThrow16));
                item.total = _tmpTotal;
                final String _tmpFormattedTotal = cursor.getString(columnIndexOrThrow17);
                item.formattedTotal = _tmpFormattedTotal;
                final Integer _tmpAmount = cursor.isNull(columnIndexOrThrow18) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow18));
                item.amount = _tmpAmount;
                final String _tmpComments = cursor.getString(columnIndexOrThrow19);
                item.comments = _tmpComments;
                final String _tmpFormattedPromotionalOldPrice = cursor.getString(columnIndexOrThrow20);
                item.formattedPromotionalOldPrice = _tmpFormattedPromotionalOldPrice;
                final Long _tmpCartId = cursor.isNull(columnIndexOrThrow21) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow21));
                item.cartId = _tmpCartId;
                final Long _tmpTimestamp = cursor.isNull(columnIndexOrThrow22) ? null : Long.valueOf(cursor.getLong(columnIndexOrThrow22));
                item.timestamp = _tmpTimestamp;
                list.add(item);
            }
            return list;
        } finally {
            // Runs even if mapping a row throws, so the cursor is always closed and statement.release()
            // is always called.
            cursor.close();
            statement.release();
        }
    }

}

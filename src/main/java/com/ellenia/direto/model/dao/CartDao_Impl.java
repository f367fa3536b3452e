/*
 * Reads and writes carts through a Room database and flattens three embedded objects (voucher,
 * loyalty and memberGetMember) into prefixed columns of the cart row. save binds all 37 columns
 * with one insert-or-replace statement. Every read goes through __entityCursorConverter_Cart,
 * which rebuilds each embedded object or leaves it null. The CartWithItems reads add a tree built
 * by nested queries: items by cart id, properties by item uid and options by property uid. The
 * LiveData variants share this code, keep their pooled statement until finalization and run again
 * whenever a watched table changes.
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
 * Room access for the cart table and, for CartWithItems, its items, properties and options.
 */
public class CartDao_Impl implements CartDao {
    private final RoomDatabase __db;
    /**
     * Holds the insert-or-replace statement that every save reuses. bind fills indexes 1 to 37 in
     * exactly the order of the column list in createQuery, so adding a Cart column means changing
     * both places together.
     */
    private final EntityInsertionAdapter __insertionAdapterOfCart;

    public CartDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfCart = new EntityInsertionAdapter<Cart>(__db) {
            @Override
            public String createQuery() {
                // The column order sets the placeholder indexes used in bind: 1 to 7 are the plain
                // cart fields, 8 to 19 the voucher, 20 to 25 the loyalty and 26 to 37 the
                // memberGetMember fields.
                return "INSERT OR REPLACE INTO `cart`(`id`,`subtotal`,`notes`,`scheduled_timestamp`,`repeating_order_id`,`delivery_fee`,`updated_at`,`_voucher_uid`,`_voucher_id`,`_voucher_code`,`_voucher_description`,`_voucher_value`,`_voucher_value_text`,`_voucher_is_fixed`,`_voucher_is_percent`,`_voucher_is_custom`,`_voucher_type`,`_voucher_min_order`,`_voucher_applied`,`_loyalty_description`,`_loyalty_type`,`_loyalty_value`,`_loyalty_auto_apply`,`_loyalty_is_valid`,`_loyalty_applied`,`_mgm_uid`,`_mgm_id`,`_mgm_code`,`_mgm_description`,`_mgm_value`,`_mgm_value_text`,`_mgm_is_fixed`,`_mgm_is_percent`,`_mgm_is_custom`,`_mgm_type`,`_mgm_min_order`,`_mgm_applied`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Cart value) {
                // Each boxed field is bound as SQL NULL when it is null, because passing a null
                // Long to bindLong would throw a NullPointerException on unboxing.
                if (value.id == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.id);
                }
                // subtotal has no null branch here or where it is read back, so every row this
                // adapter writes carries a number in that column.
                stmt.bindDouble(2, value.subtotal);
                if (value.notes == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.notes);
                }
                if (value.scheduledTimestamp == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindLong(4, value.scheduledTimestamp);
                }
                if (value.repeatingOrderId == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindLong(5, value.repeatingOrderId);
                }
                if (value.deliveryFee == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindLong(6, value.deliveryFee);
                }
                if (value.updatedAt == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindLong(7, value.updatedAt);
                }
                // A voucher fills columns 8 to 19. A null voucher writes NULL to all twelve, and
                // the reader turns a row whose twelve voucher columns are all NULL back into a
                // null voucher. For example, a voucher whose fields are all null is stored exactly
                // like no voucher and also reads back as null.
                final Voucher _tmpVoucher7 = value.voucher;
                if (_tmpVoucher7 != null) {
                    if (_tmpVoucher7.uid == null) {
                        stmt.bindNull(8);
                    } else {
                        stmt.bindLong(8, _tmpVoucher7.uid);
                    }
                    if (_tmpVoucher7.id == null) {
                        stmt.bindNull(9);
                    } else {
                        stmt.bindLong(9, _tmpVoucher7.id);
                    }
                    if (_tmpVoucher7.code == null) {
                        stmt.bindNull(10);
                    } else {
                        stmt.bindString(10, _tmpVoucher7.code);
                    }
                    if (_tmpVoucher7.description == null) {
                        stmt.bindNull(11);
                    } else {
                        stmt.bindString(11, _tmpVoucher7.description);
                    }
                    if (_tmpVoucher7.value == null) {
                        stmt.bindNull(12);
                    } else {
                        stmt.bindDouble(12, _tmpVoucher7.value);
                    }
                    if (_tmpVoucher7.valueText == null) {
                        stmt.bindNull(13);
                    } else {
                        stmt.bindString(13, _tmpVoucher7.valueText);
                    }
                    if (_tmpVoucher7.isFixed == null) {
                        stmt.bindNull(14);
                    } else {
                        // Booleans are stored as 1 for true and 0 for false. The reader maps any
                        // non-zero integer back to true.
                        stmt.bindLong(14, _tmpVoucher7.isFixed ? 1 : 0);
                    }
                    if (_tmpVoucher7.isPercent == null) {
                        stmt.bindNull(15);
                    } else {
                        stmt.bindLong(15, _tmpVoucher7.isPercent ? 1 : 0);
                    }
                    if (_tmpVoucher7.isCustom == null) {
                        stmt.bindNull(16);
                    } else {
                        stmt.bindLong(16, _tmpVoucher7.isCustom ? 1 : 0);
                    }
                    if (_tmpVoucher7.type == null) {
                        stmt.bindNull(17);
                    } else {
                        stmt.bindString(17, _tmpVoucher7.type);
                    }
                    if (_tmpVoucher7.minOrder == null) {
                        stmt.bindNull(18);
                    } else {
                        stmt.bindDouble(18, _tmpVoucher7.minOrder);
                    }
                    if (_tmpVoucher7.applied == null) {
                        stmt.bindNull(19);
                    } else {
                        stmt.bindLong(19, _tmpVoucher7.applied ? 1 : 0);
                    }
                } else {
                    // The statement is reused across saves, so binding NULL explicitly ensures
                    // that no value bound for an earlier cart's voucher stays in these slots.
                    stmt.bindNull(8);
                    stmt.bindNull(9);
                    stmt.bindNull(10);
                    stmt.bindNull(11);
                    stmt.bindNull(12);
                    stmt.bindNull(13);
                    stmt.bindNull(14);
                    stmt.bindNull(15);
                    stmt.bindNull(16);
                    stmt.bindNull(17);
                    stmt.bindNull(18);
                    stmt.bindNull(19);
                }
                // Loyalty fills columns 20 to 25. A null loyalty writes NULL to all six, which
                // matches the all-NULL check the reader uses to return a null loyalty.
                final UserLoyalty _tmpLoyalty19 = value.loyalty;
                if (_tmpLoyalty19 != null) {
                    if (_tmpLoyalty19.description == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindString(20, _tmpLoyalty19.description);
                    }
                    if (_tmpLoyalty19.type == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindString(21, _tmpLoyalty19.type);
                    }
                    if (_tmpLoyalty19.value == null) {
                        stmt.bindNull(22);
                    } else {
                        // The loyalty value is stored as text, unlike the voucher value, which is
                        // bound as a double.
                        stmt.bindString(22, _tmpLoyalty19.value);
                    }
                    if (_tmpLoyalty19.autoApply == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindLong(23, _tmpLoyalty19.autoApply ? 1 : 0);
                    }
                    if (_tmpLoyalty19.isValid == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindLong(24, _tmpLoyalty19.isValid ? 1 : 0);
                    }
                    if (_tmpLoyalty19.applied == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindLong(25, _tmpLoyalty19.applied ? 1 : 0);
                    }
                } else {
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                }
                // memberGetMember is a second Voucher, flattened into columns 26 to 37 under the
                // _mgm_ prefix. It follows the same null and boolean rules as the voucher block,
                // so both blocks and both reader branches must change together if Voucher gains a
                // field.
                final Voucher _tmpMgm25 = value.memberGetMember;
                if (_tmpMgm25 != null) {
                    if (_tmpMgm25.uid == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindLong(26, _tmpMgm25.uid);
                    }
                    if (_tmpMgm25.id == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindLong(27, _tmpMgm25.id);
                    }
                    if (_tmpMgm25.code == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, _tmpMgm25.code);
                    }
                    if (_tmpMgm25.description == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmpMgm25.description);
                    }
                    if (_tmpMgm25.value == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindDouble(30, _tmpMgm25.value);
                    }
                    if (_tmpMgm25.valueText == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, _tmpMgm25.valueText);
                    }
                    if (_tmpMgm25.isFixed == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindLong(32, _tmpMgm25.isFixed ? 1 : 0);
                    }
                    if (_tmpMgm25.isPercent == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindLong(33, _tmpMgm25.isPercent ? 1 : 0);
                    }
                    if (_tmpMgm25.isCustom == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindLong(34, _tmpMgm25.isCustom ? 1 : 0);
                    }
                    if (_tmpMgm25.type == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmpMgm25.type);
                    }
                    if (_tmpMgm25.minOrder == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindDouble(36, _tmpMgm25.minOrder);
                    }
                    if (_tmpMgm25.applied == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindLong(37, _tmpMgm25.applied ? 1 : 0);
                    }
                } else {
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                    stmt.bindNull(33);
                    stmt.bindNull(34);
                    stmt.bindNull(35);
                    stmt.bindNull(36);
                    stmt.bindNull(37);
                }
            }
        };
    }

    @Override
    public void save(Cart cart) {
        // setTransactionSuccessful marks the write for commit. endTransaction in finally then
        // either commits it or, if insert threw, rolls it back, so no partial write remains.
        __db.beginTransaction();
        try {
            // With INSERT OR REPLACE, an existing row that collides on a key or unique column is
            // deleted and the new row is inserted in its place, rather than the insert failing.
            __insertionAdapterOfCart.insert(cart);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<Cart> loadCart(long id) {
        final String _sql = "SELECT * FROM cart WHERE id = ?";
        // The statement comes from Room's shared query pool with one argument slot and is bound
        // here once, because every later compute reuses it with the same id.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        // getLiveData returns the LiveData. compute runs on a background executor when the
        // LiveData becomes active and again after each invalidate.
        return new ComputableLiveData<Cart>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Cart compute() {
                // The observer is created on the first compute and kept in this field because
                // addWeakObserver holds it only weakly. Its invalidate call makes any change to
                // the cart table run compute again and push a fresh Cart, or null, to active
                // observers.
                if (_observer == null) {
                    _observer = new InvalidationTracker.Observer("cart") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Only the first matching row is read. If no cart has this id the result is
                    // null rather than an exception.
                    if (_cursor.moveToFirst()) {
                        return __entityCursorConverter_Cart(_cursor);
                    }
                    return null;
                } finally {
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement goes back to the pool only when this object is finalized,
                // because compute may run again until then.
                _statement.release();
            }
        }.getLiveData();
    }

    /**
     * Runs the query once on the calling thread and returns the cart, or null when no row has this
     * id.
     */
    @Override
    public Cart findCart(long id) {
        final String _sql = "SELECT * FROM cart WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        final Cursor _cursor = __db.query(_statement);
        try {

            if (_cursor.moveToFirst()) {
                return __entityCursorConverter_Cart(_cursor);
            }
            return null;
        } finally {
            _cursor.close();
            // The statement is released after the cursor is closed, inside finally, so it returns
            // to the pool even when conversion throws.
            _statement.release();
        }
    }

    /**
     * Reads every cart once, without items, through the same converter that findCart uses.
     */
    @Override
    public List<Cart> getAll() {
        final String _sql = "SELECT * FROM cart";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);

        final Cursor _cursor = __db.query(_statement);
        try {

            // getCount sizes the list up front. moveToNext starts before the first row, so an
            // empty table gives an empty list, and otherwise every row is converted in the order
            // the cursor returns them.
            final List<Cart> _result = new ArrayList<Cart>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter_Cart(_cursor));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Follows the same lifecycle as loadCart, but each compute builds the whole CartWithItems tree
     * from scratch.
     */
    @Override
    public LiveData<CartWithItems> loadCartWithItems(long id) {
        final String _sql = "SELECT * FROM cart WHERE id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, id);
        return new ComputableLiveData<CartWithItems>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected CartWithItems compute() {
                if (_observer == null) {
                    // The observer watches all four tables the result is built from. A change to
                    // any option, property or item row, not only to the cart row, runs compute
                    // again and rebuilds the whole tree.
                    _observer = new InvalidationTracker.Observer("option", "property", "item", "cart") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                final Cursor _cursor = __db.query(_statement);
                try {
                    // A missing cart gives null. Otherwise the cart row under the cursor is
                    // expanded with its nested items.
                    if (!_cursor.moveToFirst()) {
                        return null;
                    }
                    // The nested item, property and option queries run while this cursor is still
                    // open. It is closed only after the whole tree has been built.
                    return __readCartWithItems(_cursor);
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
    public CartWithItems findCartWithItems(long id) {
        // Takes the same single-read path as findCart, but the result carries the cart's items.
        // The statement is released in finally, after all nested reads have finished.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM cart WHERE id = ?", 1);
        _statement.bindLong(1, id);
        final Cursor _cursor = __db.query(_statement);
        try {
            if (!_cursor.moveToFirst()) {
                return null;
            }
            return __readCartWithItems(_cursor);
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The items of a cart with their properties and options (the CartWithItems relations: a property
     * row points at its item's uid, an option row at its property's uid).
     */
    private List<ItemWithProperties> __fetchItems(long cartId) {
        final List<ItemWithProperties> _result = new ArrayList<ItemWithProperties>();
        // Each item costs one property query and each property one option query. For example, a
        // cart with 2 items of 3 properties each needs 1 item query, 2 property queries and 6
        // option queries, plus the caller's cart query: 10 in all.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM item WHERE cart_id = ?", 1);
        _statement.bindLong(1, cartId);
        final Cursor _cursor = __db.query(_statement);
        try {
            while (_cursor.moveToNext()) {
                final Item _item = __entityCursorConverter_Item(_cursor);
                // An item with a null uid has no key for items_id to match, so it gets an empty
                // property list without a query.
                _result.add(new ItemWithProperties(_item, _item.uid == null ? new ArrayList<PropertyWithOptions>() : __fetchProperties(_item.uid)));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /**
     * Returns the properties whose items_id equals itemUid, each paired with its options. An item
     * with no properties yields an empty list. __fetchItems calls this once per item, and it calls
     * __fetchOptions once for each property with a non-null uid.
     */
    private List<PropertyWithOptions> __fetchProperties(long itemUid) {
        final List<PropertyWithOptions> _result = new ArrayList<PropertyWithOptions>();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM property WHERE items_id = ?", 1);
        _statement.bindLong(1, itemUid);
        final Cursor _cursor = __db.query(_statement);
        try {
            while (_cursor.moveToNext()) {
                final Property _item = __entityCursorConverter_Property(_cursor);
                // A property with a null uid gets an empty option list and no query is run.
                _result.add(new PropertyWithOptions(_item, _item.uid == null ? new ArrayList<Option>() : __fetchOptions(_item.uid)));
            }
        } finally {
            _cursor.close();
            // Each nesting level acquires and releases its own pooled statement, so while the tree
            // is being built the item, property and option statements are held at the same time.
            _statement.release();
        }
        return _result;
    }

    /**
     * Returns every option row whose properties_id equals propertyUid, in cursor order. This is
     * the leaf of the tree, so it runs no further queries, and no match gives an empty list rather
     * than null.
     */
    private List<Option> __fetchOptions(long propertyUid) {
        final List<Option> _result = new ArrayList<Option>();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM option WHERE properties_id = ?", 1);
        _statement.bindLong(1, propertyUid);
        final Cursor _cursor = __db.query(_statement);
        try {
            while (_cursor.moveToNext()) {
                _result.add(__entityCursorConverter_Option(_cursor));
            }
        } finally {
            _cursor.close();
            _statement.release();
        }
        return _result;
    }

    /** The cart row under the cursor, with its items. */
    private CartWithItems __readCartWithItems(Cursor _cursor) {
        // The cart converter reads only the current row, so the caller must already have
        // positioned the cursor with moveToFirst.
        final Cart _item = __entityCursorConverter_Cart(_cursor);
        final CartWithItems _result = new CartWithItems();
        _result.cart = _item;
        // A cart with a null id has no key for item.cart_id to match, so its item list is empty.
        // Otherwise __fetchItems loads the items.
        _result.items = _item.id == null ? new ArrayList<ItemWithProperties>() : __fetchItems(_item.id);
        return _result;
    }

    /**
     * Builds a Cart from the current cursor row. Column indexes are looked up by name on every
     * call, so the column order of SELECT * does not matter, but a missing column makes
     * getColumnIndexOrThrow throw IllegalArgumentException. Each of the three embedded objects is
     * rebuilt only when at least one of its columns is non-NULL.
     */
    private Cart __entityCursorConverter_Cart(Cursor _cursor) {
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfSubtotal = _cursor.getColumnIndexOrThrow("subtotal");
        final int _cursorIndexOfNotes = _cursor.getColumnIndexOrThrow("notes");
        final int _cursorIndexOfScheduledTimestamp = _cursor.getColumnIndexOrThrow("scheduled_timestamp");
        final int _cursorIndexOfRepeatingOrderId = _cursor.getColumnIndexOrThrow("repeating_order_id");
        final int _cursorIndexOfDeliveryFee = _cursor.getColumnIndexOrThrow("delivery_fee");
        final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
        final int _cursorIndexOfVoucherUid = _cursor.getColumnIndexOrThrow("_voucher_uid");
        final int _cursorIndexOfVoucherId = _cursor.getColumnIndexOrThrow("_voucher_id");
        final int _cursorIndexOfVoucherCode = _cursor.getColumnIndexOrThrow("_voucher_code");
        final int _cursorIndexOfVoucherDescription = _cursor.getColumnIndexOrThrow("_voucher_description");
        final int _cursorIndexOfVoucherValue = _cursor.getColumnIndexOrThrow("_voucher_value");
        final int _cursorIndexOfVoucherValueText = _cursor.getColumnIndexOrThrow("_voucher_value_text");
        final int _cursorIndexOfVoucherIsFixed = _cursor.getColumnIndexOrThrow("_voucher_is_fixed");
        final int _cursorIndexOfVoucherIsPercent = _cursor.getColumnIndexOrThrow("_voucher_is_percent");
        final int _cursorIndexOfVoucherIsCustom = _cursor.getColumnIndexOrThrow("_voucher_is_custom");
        final int _cursorIndexOfVoucherType = _cursor.getColumnIndexOrThrow("_voucher_type");
        final int _cursorIndexOfVoucherMinOrder = _cursor.getColumnIndexOrThrow("_voucher_min_order");
        final int _cursorIndexOfVoucherApplied = _cursor.getColumnIndexOrThrow("_voucher_applied");
        final int _cursorIndexOfLoyaltyDescription = _cursor.getColumnIndexOrThrow("_loyalty_description");
        final int _cursorIndexOfLoyaltyType = _cursor.getColumnIndexOrThrow("_loyalty_type");
        final int _cursorIndexOfLoyaltyValue = _cursor.getColumnIndexOrThrow("_loyalty_value");
        final int _cursorIndexOfLoyaltyAutoApply = _cursor.getColumnIndexOrThrow("_loyalty_auto_apply");
        final int _cursorIndexOfLoyaltyIsValid = _cursor.getColumnIndexOrThrow("_loyalty_is_valid");
        final int _cursorIndexOfLoyaltyApplied = _cursor.getColumnIndexOrThrow("_loyalty_applied");
        final int _cursorIndexOfMgmUid = _cursor.getColumnIndexOrThrow("_mgm_uid");
        final int _cursorIndexOfMgmId = _cursor.getColumnIndexOrThrow("_mgm_id");
        final int _cursorIndexOfMgmCode = _cursor.getColumnIndexOrThrow("_mgm_code");
        final int _cursorIndexOfMgmDescription = _cursor.getColumnIndexOrThrow("_mgm_description");
        final int _cursorIndexOfMgmValue = _cursor.getColumnIndexOrThrow("_mgm_value");
        final int _cursorIndexOfMgmValueText = _cursor.getColumnIndexOrThrow("_mgm_value_text");
        final int _cursorIndexOfMgmIsFixed = _cursor.getColumnIndexOrThrow("_mgm_is_fixed");
        final int _cursorIndexOfMgmIsPercent = _cursor.getColumnIndexOrThrow("_mgm_is_percent");
        final int _cursorIndexOfMgmIsCustom = _cursor.getColumnIndexOrThrow("_mgm_is_custom");
        final int _cursorIndexOfMgmType = _cursor.getColumnIndexOrThrow("_mgm_type");
        final int _cursorIndexOfMgmMinOrder = _cursor.getColumnIndexOrThrow("_mgm_min_order");
        final int _cursorIndexOfMgmApplied = _cursor.getColumnIndexOrThrow("_mgm_applied");
        final Cart _item;
        final Voucher _item_voucher;
        // The voucher stays null only when all twelve voucher columns are NULL. For example, a row
        // with only _voucher_code set and the other eleven NULL yields a Voucher whose code is set
        // and whose other fields are null.
        if (_cursor.isNull(_cursorIndexOfVoucherUid) && _cursor.isNull(_cursorIndexOfVoucherId) && _cursor.isNull(_cursorIndexOfVoucherCode) && _cursor.isNull(_cursorIndexOfVoucherDescription) && _cursor.isNull(_cursorIndexOfVoucherValue) && _cursor.isNull(_cursorIndexOfVoucherValueText) && _cursor.isNull(_cursorIndexOfVoucherIsFixed) && _cursor.isNull(_cursorIndexOfVoucherIsPercent) && _cursor.isNull(_cursorIndexOfVoucherIsCustom) && _cursor.isNull(_cursorIndexOfVoucherType) && _cursor.isNull(_cursorIndexOfVoucherMinOrder) && _cursor.isNull(_cursorIndexOfVoucherApplied)) {
            _item_voucher = null;
        } else {
            _item_voucher = new Voucher((byte) 0);
            // isNull is checked before getLong so that a NULL column becomes a null Long rather
            // than whatever getLong would return for NULL.
            _item_voucher.uid = _cursor.isNull(_cursorIndexOfVoucherUid) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfVoucherUid));
            _item_voucher.id = _cursor.isNull(_cursorIndexOfVoucherId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfVoucherId));
            _item_voucher.code = _cursor.getString(_cursorIndexOfVoucherCode);
            _item_voucher.description = _cursor.getString(_cursorIndexOfVoucherDescription);
            _item_voucher.value = _cursor.isNull(_cursorIndexOfVoucherValue) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfVoucherValue));
            _item_voucher.valueText = _cursor.getString(_cursorIndexOfVoucherValueText);
            // The boolean is read from an integer: 0 gives false, any other value gives true, and
            // NULL gives null.
            _item_voucher.isFixed = _cursor.isNull(_cursorIndexOfVoucherIsFixed) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfVoucherIsFixed) != 0);
            _item_voucher.isPercent = _cursor.isNull(_cursorIndexOfVoucherIsPercent) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfVoucherIsPercent) != 0);
            _item_voucher.isCustom = _cursor.isNull(_cursorIndexOfVoucherIsCustom) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfVoucherIsCustom) != 0);
            _item_voucher.type = _cursor.getString(_cursorIndexOfVoucherType);
            _item_voucher.minOrder = _cursor.isNull(_cursorIndexOfVoucherMinOrder) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfVoucherMinOrder));
            _item_voucher.applied = _cursor.isNull(_cursorIndexOfVoucherApplied) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfVoucherApplied) != 0);
        }
        final UserLoyalty _item_loyalty;
        // Loyalty is null only when all six of its columns are NULL. Any one non-NULL column
        // produces a UserLoyalty whose remaining fields are left null.
        if (_cursor.isNull(_cursorIndexOfLoyaltyDescription) && _cursor.isNull(_cursorIndexOfLoyaltyType) && _cursor.isNull(_cursorIndexOfLoyaltyValue) && _cursor.isNull(_cursorIndexOfLoyaltyAutoApply) && _cursor.isNull(_cursorIndexOfLoyaltyIsValid) && _cursor.isNull(_cursorIndexOfLoyaltyApplied)) {
            _item_loyalty = null;
        } else {
            _item_loyalty = new UserLoyalty();
            _item_loyalty.description = _cursor.getString(_cursorIndexOfLoyaltyDescription);
            _item_loyalty.type = _cursor.getString(_cursorIndexOfLoyaltyType);
            _item_loyalty.value = _cursor.getString(_cursorIndexOfLoyaltyValue);
            _item_loyalty.autoApply = _cursor.isNull(_cursorIndexOfLoyaltyAutoApply) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfLoyaltyAutoApply) != 0);
            _item_loyalty.isValid = _cursor.isNull(_cursorIndexOfLoyaltyIsValid) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfLoyaltyIsValid) != 0);
            _item_loyalty.applied = _cursor.isNull(_cursorIndexOfLoyaltyApplied) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfLoyaltyApplied) != 0);
        }
        final Voucher _item_memberGetMember;
        // The same all-NULL rule applies to the twelve _mgm_ columns, checked separately from the
        // voucher, so a cart can have either, both or neither.
        if (_cursor.isNull(_cursorIndexOfMgmUid) && _cursor.isNull(_cursorIndexOfMgmId) && _cursor.isNull(_cursorIndexOfMgmCode) && _cursor.isNull(_cursorIndexOfMgmDescription) && _cursor.isNull(_cursorIndexOfMgmValue) && _cursor.isNull(_cursorIndexOfMgmValueText) && _cursor.isNull(_cursorIndexOfMgmIsFixed) && _cursor.isNull(_cursorIndexOfMgmIsPercent) && _cursor.isNull(_cursorIndexOfMgmIsCustom) && _cursor.isNull(_cursorIndexOfMgmType) && _cursor.isNull(_cursorIndexOfMgmMinOrder) && _cursor.isNull(_cursorIndexOfMgmApplied)) {
            _item_memberGetMember = null;
        } else {
            _item_memberGetMember = new Voucher((byte) 0);
            _item_memberGetMember.uid = _cursor.isNull(_cursorIndexOfMgmUid) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMgmUid));
            _item_memberGetMember.id = _cursor.isNull(_cursorIndexOfMgmId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfMgmId));
            _item_memberGetMember.code = _cursor.getString(_cursorIndexOfMgmCode);
            _item_memberGetMember.description = _cursor.getString(_cursorIndexOfMgmDescription);
            _item_memberGetMember.value = _cursor.isNull(_cursorIndexOfMgmValue) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfMgmValue));
            _item_memberGetMember.valueText = _cursor.getString(_cursorIndexOfMgmValueText);
            _item_memberGetMember.isFixed = _cursor.isNull(_cursorIndexOfMgmIsFixed) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfMgmIsFixed) != 0);
            _item_memberGetMember.isPercent = _cursor.isNull(_cursorIndexOfMgmIsPercent) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfMgmIsPercent) != 0);
            _item_memberGetMember.isCustom = _cursor.isNull(_cursorIndexOfMgmIsCustom) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfMgmIsCustom) != 0);
            _item_memberGetMember.type = _cursor.getString(_cursorIndexOfMgmType);
            _item_memberGetMember.minOrder = _cursor.isNull(_cursorIndexOfMgmMinOrder) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfMgmMinOrder));
            _item_memberGetMember.applied = _cursor.isNull(_cursorIndexOfMgmApplied) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfMgmApplied) != 0);
        }
        _item = new Cart();
        // id stays nullable here, and __readCartWithItems checks it before loading items.
        _item.id = _cursor.isNull(_cursorIndexOfId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfId));
        // subtotal is read with getDouble and no isNull branch, which matches the unconditional
        // bindDouble in the insert adapter.
        _item.subtotal = _cursor.getDouble(_cursorIndexOfSubtotal);
        _item.notes = _cursor.getString(_cursorIndexOfNotes);
        _item.scheduledTimestamp = _cursor.isNull(_cursorIndexOfScheduledTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfScheduledTimestamp));
        _item.repeatingOrderId = _cursor.isNull(_cursorIndexOfRepeatingOrderId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfRepeatingOrderId));
        _item.deliveryFee = _cursor.isNull(_cursorIndexOfDeliveryFee) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDeliveryFee));
        _item.updatedAt = _cursor.isNull(_cursorIndexOfUpdatedAt) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUpdatedAt));
        _item.voucher = _item_voucher;
        _item.loyalty = _item_loyalty;
        _item.memberGetMember = _item_memberGetMember;
        return _item;
    }

    /**
     * Builds an Item from the current row of an item query. Nullable numeric columns are guarded
     * by isNull and text columns are read with getString. Its uid is the key __fetchItems passes
     * on to find the item's properties, and cartId ties it to its cart.
     */
    private Item __entityCursorConverter_Item(Cursor _cursor) {
        final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfNumericPrice = _cursor.getColumnIndexOrThrow("numeric_price");
        final int _cursorIndexOfFormattedPrice = _cursor.getColumnIndexOrThrow("formatted_price");
        final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
        final int _cursorIndexOfFeaturedItemType = _cursor.getColumnIndexOrThrow("featured_item_type");
        final int _cursorIndexOfTag = _cursor.getColumnIndexOrThrow("tag");
        final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
        final int _cursorIndexOfEncodedName = _cursor.getColumnIndexOrThrow("encoded_name");
        final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
        final int _cursorIndexOfStoresId = _cursor.getColumnIndexOrThrow("stores_id");
        final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
        final int _cursorIndexOfOriginalStatus = _cursor.getColumnIndexOrThrow("original_status");
        final int _cursorIndexOfCoverPhoto = _cursor.getColumnIndexOrThrow("cover_photo");
        final int _cursorIndexOfTotal = _cursor.getColumnIndexOrThrow("total");
        final int _cursorIndexOfFormattedTotal = _cursor.getColumnIndexOrThrow("formatted_total");
        final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
        final int _cursorIndexOfComments = _cursor.getColumnIndexOrThrow("comments");
        final int _cursorIndexOfFormattedPromotionalOldPrice = _cursor.getColumnIndexOrThrow("formatted_promotional_old_price");
        final int _cursorIndexOfCartId = _cursor.getColumnIndexOrThrow("cart_id");
        final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
        final Item _item;
        _item = new Item((byte) 0);
        _item.uid = _cursor.isNull(_cursorIndexOfUid) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUid));
        _item.id = _cursor.isNull(_cursorIndexOfId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfId));
        _item.name = _cursor.getString(_cursorIndexOfName);
        _item.numericPrice = _cursor.isNull(_cursorIndexOfNumericPrice) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfNumericPrice));
        _item.formattedPrice = _cursor.getString(_cursorIndexOfFormattedPrice);
        _item.type = _cursor.getString(_cursorIndexOfType);
        _item.featuredItemType = _cursor.getString(_cursorIndexOfFeaturedItemType);
        _item.tag = _cursor.getString(_cursorIndexOfTag);
        _item.title = _cursor.getString(_cursorIndexOfTitle);
        _item.encodedName = _cursor.getString(_cursorIndexOfEncodedName);
        _item.description = _cursor.getString(_cursorIndexOfDescription);
        _item.storesId = _cursor.isNull(_cursorIndexOfStoresId) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfStoresId));
        _item.status = _cursor.getString(_cursorIndexOfStatus);
        _item.originalStatus = _cursor.getString(_cursorIndexOfOriginalStatus);
        _item.coverPhoto = _cursor.getString(_cursorIndexOfCoverPhoto);
        _item.total = _cursor.isNull(_cursorIndexOfTotal) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfTotal));
        _item.formattedTotal = _cursor.getString(_cursorIndexOfFormattedTotal);
        _item.amount = _cursor.isNull(_cursorIndexOfAmount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAmount));
        _item.comments = _cursor.getString(_cursorIndexOfComments);
        _item.formattedPromotionalOldPrice = _cursor.getString(_cursorIndexOfFormattedPromotionalOldPrice);
        _item.cartId = _cursor.isNull(_cursorIndexOfCartId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfCartId));
        _item.timestamp = _cursor.isNull(_cursorIndexOfTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp));
        return _item;
    }

    /**
     * Builds a Property through its positional constructor, so the arguments must stay in the
     * constructor's parameter order. Several arguments are String, so swapping two of them, such
     * as name and description, would still compile but store each value in the wrong field.
     */
    private Property __entityCursorConverter_Property(Cursor _cursor) {
        final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfPriceCalculationType = _cursor.getColumnIndexOrThrow("price_calculation_type");
        final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
        final int _cursorIndexOfChoiceType = _cursor.getColumnIndexOrThrow("choice_type");
        final int _cursorIndexOfComboMaxChoices = _cursor.getColumnIndexOrThrow("combo_max_choices");
        final int _cursorIndexOfComboMinChoices = _cursor.getColumnIndexOrThrow("combo_min_choices");
        final int _cursorIndexOfItemsId = _cursor.getColumnIndexOrThrow("items_id");
        final int _cursorIndexOfViewOrder = _cursor.getColumnIndexOrThrow("view_order");
        final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
        final Property _item;
        _item = new Property(_cursor.isNull(_cursorIndexOfUid) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUid)), _cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName), _cursor.getString(_cursorIndexOfPriceCalculationType), _cursor.getString(_cursorIndexOfDescription), _cursor.getString(_cursorIndexOfChoiceType), _cursor.getString(_cursorIndexOfComboMaxChoices), _cursor.getString(_cursorIndexOfComboMinChoices), _cursor.isNull(_cursorIndexOfItemsId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfItemsId)), _cursor.isNull(_cursorIndexOfViewOrder) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfViewOrder)), null, _cursor.isNull(_cursorIndexOfTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp)));
        return _item;
    }

    /**
     * Builds an Option through its positional constructor from the current row, so as with
     * Property the arguments must follow the constructor's order. price, amount, maxChoices and
     * minChoices stay null when their columns are NULL rather than defaulting to a number.
     */
    private Option __entityCursorConverter_Option(Cursor _cursor) {
        final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
        final int _cursorIndexOfPrice = _cursor.getColumnIndexOrThrow("price");
        final int _cursorIndexOfAmount = _cursor.getColumnIndexOrThrow("amount");
        final int _cursorIndexOfMaxChoices = _cursor.getColumnIndexOrThrow("max_choices");
        final int _cursorIndexOfMinChoices = _cursor.getColumnIndexOrThrow("min_choices");
        final int _cursorIndexOfDescription = _cursor.getColumnIndexOrThrow("description");
        final int _cursorIndexOfStatus = _cursor.getColumnIndexOrThrow("status");
        final int _cursorIndexOfPropertiesId = _cursor.getColumnIndexOrThrow("properties_id");
        final int _cursorIndexOfViewOrder = _cursor.getColumnIndexOrThrow("view_order");
        final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
        final Option _item;
        _item = new Option(_cursor.isNull(_cursorIndexOfUid) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUid)), _cursor.getString(_cursorIndexOfId), _cursor.getString(_cursorIndexOfName), _cursor.isNull(_cursorIndexOfPrice) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfPrice)), _cursor.isNull(_cursorIndexOfAmount) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfAmount)), _cursor.isNull(_cursorIndexOfMaxChoices) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMaxChoices)), _cursor.isNull(_cursorIndexOfMinChoices) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfMinChoices)), _cursor.getString(_cursorIndexOfDescription), _cursor.getString(_cursorIndexOfStatus), _cursor.isNull(_cursorIndexOfPropertiesId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfPropertiesId)), _cursor.isNull(_cursorIndexOfViewOrder) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfViewOrder)), _cursor.isNull(_cursorIndexOfTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp)));
        return _item;
    }
}

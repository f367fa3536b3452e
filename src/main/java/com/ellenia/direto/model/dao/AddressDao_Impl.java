/*
 * Runs the address queries against a Room database. save binds every Address field, including the
 * flattened user-address and delivery-fee objects, into one INSERT OR REPLACE. Both finders run
 * the same SELECT by store id and turn the first matching row back into an Address through one
 * shared cursor converter. Writing goes by placeholder position and reading goes by column name,
 * so both must stay in line with the address table. findById wraps the query in LiveData that
 * reloads whenever the address table is invalidated, while findAddress reads once on the calling
 * thread.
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
 * Room access for the address table: one address per store, under the store id.
 */
public class AddressDao_Impl implements AddressDao {
    /**
     * The database that every query and transaction here runs on, shared by all three methods.
     */
    private final RoomDatabase __db;
    /**
     * Built once in the constructor and reused for every save; it holds the insert SQL and the way
     * an Address is bound onto it.
     */
    private final EntityInsertionAdapter __insertionAdapterOfAddress;

    /**
     * Needs the database that holds the address table; it builds the insertion adapter up front,
     * so each save only binds values and runs the statement.
     */
    public AddressDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfAddress = new EntityInsertionAdapter<Address>(__db) {
            @Override
            public String createQuery() {
                // Lists 46 columns and 46 placeholders. Placeholder n receives the value bound at
                // index n in bind, so adding, removing or reordering a column means changing this
                // list and every later index in bind together. OR REPLACE means a save that
                // clashes with an existing key or unique constraint deletes the old row and writes
                // the new one instead of failing.
                return "INSERT OR REPLACE INTO `address`(`uid`,`id`,`street`,`zipcode`,`zip_code`,`number`,`complement`,`city`,`state`,`neighborhood`,`lat`,`lng`,`geo_lat`,`geo_lng`,`is_takeout`,`simple_formatted_address`,`availability_area`,`_selected_at_store`,`timestamp`,`_user_address_uid`,`_user_address_id`,`_user_address_users_id`,`_user_address_stores_id`,`_user_address_addresses_id`,`_user_address_description`,`_delivery_fee_id`,`_delivery_fee_price`,`_delivery_fee_price_percent`,`_delivery_fee_price_type`,`_delivery_fee_min_price`,`_delivery_fee_max_price`,`_delivery_fee_min_radius`,`_delivery_fee_max_radius`,`_delivery_fee_name`,`_delivery_fee_polygon`,`_delivery_fee_store_id`,`_delivery_fee_store_lat`,`_delivery_fee_store_lng`,`_delivery_fee_formatted_price`,`_delivery_fee_type`,`_delivery_fee_center_lat`,`_delivery_fee_center_lng`,`_delivery_fee_radius`,`_delivery_fee_dynamic_price_value`,`_delivery_fee_dynamic_price_start`,`_delivery_fee_dynamic_price_end`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Address value) {
                // Each boxed field is bound as SQL NULL when it is null; passing it straight to
                // bindLong or bindString would unbox null and throw NullPointerException.
                if (value.uid == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindLong(1, value.uid);
                }
                if (value.id == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindLong(2, value.id);
                }
                if (value.street == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.street);
                }
                if (value.zipcode == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.zipcode);
                }
                // zipcode and zipCode are two separate fields in separate columns; each is written
                // and read back on its own, and neither fills in for the other.
                if (value.zipCode == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.zipCode);
                }
                if (value.number == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.number);
                }
                if (value.complement == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.complement);
                }
                if (value.city == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.city);
                }
                if (value.state == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.state);
                }
                if (value.neighborhood == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.neighborhood);
                }
                // The address's own coordinates are kept as text, unlike the delivery-fee
                // coordinates below, which are bound as doubles.
                if (value.lat == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.lat);
                }
                if (value.lng == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.lng);
                }
                if (value.geoLat == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, value.geoLat);
                }
                if (value.geoLng == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, value.geoLng);
                }
                // isTakeout is an Integer and is stored as the number it holds, not mapped to 1 or
                // 0 like availabilityArea.
                if (value.isTakeout == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindLong(15, value.isTakeout);
                }
                if (value.simpleFormattedAddress == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, value.simpleFormattedAddress);
                }
                if (value.availabilityArea == null) {
                    stmt.bindNull(17);
                } else {
                    // A Boolean becomes 1 for true and 0 for false; on read, any nonzero value
                    // turns back into true.
                    stmt.bindLong(17, value.availabilityArea ? 1 : 0);
                }
                // selectedAtStore is a primitive long, so it is always bound and never NULL; every
                // saved row therefore carries a store id the finders can match.
                stmt.bindLong(18, value.selectedAtStore);
                if (value.timestamp == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindLong(19, value.timestamp);
                }
                // The user address is flattened into columns 20 to 25 of the same row rather than
                // kept in a table of its own.
                final UserAddress _tmpUserAddress19 = value.userAddress;
                if (_tmpUserAddress19 != null) {
                    if (_tmpUserAddress19.uid == null) {
                        stmt.bindNull(20);
                    } else {
                        stmt.bindLong(20, _tmpUserAddress19.uid);
                    }
                    if (_tmpUserAddress19.id == null) {
                        stmt.bindNull(21);
                    } else {
                        stmt.bindLong(21, _tmpUserAddress19.id);
                    }
                    if (_tmpUserAddress19.usersId == null) {
                        stmt.bindNull(22);
                    } else {
                        stmt.bindLong(22, _tmpUserAddress19.usersId);
                    }
                    if (_tmpUserAddress19.storesId == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindLong(23, _tmpUserAddress19.storesId);
                    }
                    if (_tmpUserAddress19.addressesId == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindLong(24, _tmpUserAddress19.addressesId);
                    }
                    if (_tmpUserAddress19.description == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindString(25, _tmpUserAddress19.description);
                    }
                } else {
                    // With no user address, all six of its columns are written as NULL, which is
                    // exactly what the reader checks before it returns a null userAddress again.
                    stmt.bindNull(20);
                    stmt.bindNull(21);
                    stmt.bindNull(22);
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                }
                // The delivery fee is flattened in the same way into columns 26 to 46.
                final DeliveryFee _tmpDeliveryFee25 = value.deliveryFee;
                if (_tmpDeliveryFee25 != null) {
                    if (_tmpDeliveryFee25.id == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindLong(26, _tmpDeliveryFee25.id);
                    }
                    if (_tmpDeliveryFee25.price == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindDouble(27, _tmpDeliveryFee25.price);
                    }
                    if (_tmpDeliveryFee25.pricePercent == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindDouble(28, _tmpDeliveryFee25.pricePercent);
                    }
                    if (_tmpDeliveryFee25.priceType == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, _tmpDeliveryFee25.priceType);
                    }
                    if (_tmpDeliveryFee25.minPrice == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindDouble(30, _tmpDeliveryFee25.minPrice);
                    }
                    if (_tmpDeliveryFee25.maxPrice == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindDouble(31, _tmpDeliveryFee25.maxPrice);
                    }
                    // minRadius and maxRadius are whole numbers, read back with getInt, while
                    // radius below is a double.
                    if (_tmpDeliveryFee25.minRadius == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindLong(32, _tmpDeliveryFee25.minRadius);
                    }
                    if (_tmpDeliveryFee25.maxRadius == null) {
                        stmt.bindNull(33);
                    } else {
                        stmt.bindLong(33, _tmpDeliveryFee25.maxRadius);
                    }
                    if (_tmpDeliveryFee25.name == null) {
                        stmt.bindNull(34);
                    } else {
                        stmt.bindString(34, _tmpDeliveryFee25.name);
                    }
                    if (_tmpDeliveryFee25.polygon == null) {
                        stmt.bindNull(35);
                    } else {
                        stmt.bindString(35, _tmpDeliveryFee25.polygon);
                    }
                    if (_tmpDeliveryFee25.storeId == null) {
                        stmt.bindNull(36);
                    } else {
                        stmt.bindLong(36, _tmpDeliveryFee25.storeId);
                    }
                    if (_tmpDeliveryFee25.storeLat == null) {
                        stmt.bindNull(37);
                    } else {
                        stmt.bindDouble(37, _tmpDeliveryFee25.storeLat);
                    }
                    if (_tmpDeliveryFee25.storeLng == null) {
                        stmt.bindNull(38);
                    } else {
                        stmt.bindDouble(38, _tmpDeliveryFee25.storeLng);
                    }
                    if (_tmpDeliveryFee25.formattedPrice == null) {
                        stmt.bindNull(39);
                    } else {
                        stmt.bindString(39, _tmpDeliveryFee25.formattedPrice);
                    }
                    if (_tmpDeliveryFee25.type == null) {
                        stmt.bindNull(40);
                    } else {
                        stmt.bindString(40, _tmpDeliveryFee25.type);
                    }
                    if (_tmpDeliveryFee25.centerLat == null) {
                        stmt.bindNull(41);
                    } else {
                        stmt.bindDouble(41, _tmpDeliveryFee25.centerLat);
                    }
                    if (_tmpDeliveryFee25.centerLng == null) {
                        stmt.bindNull(42);
                    } else {
                        stmt.bindDouble(42, _tmpDeliveryFee25.centerLng);
                    }
                    if (_tmpDeliveryFee25.radius == null) {
                        stmt.bindNull(43);
                    } else {
                        stmt.bindDouble(43, _tmpDeliveryFee25.radius);
                    }
                    if (_tmpDeliveryFee25.dynamicPriceValue == null) {
                        stmt.bindNull(44);
                    } else {
                        stmt.bindDouble(44, _tmpDeliveryFee25.dynamicPriceValue);
                    }
                    if (_tmpDeliveryFee25.dynamicPriceStart == null) {
                        stmt.bindNull(45);
                    } else {
                        stmt.bindString(45, _tmpDeliveryFee25.dynamicPriceStart);
                    }
                    if (_tmpDeliveryFee25.dynamicPriceEnd == null) {
                        stmt.bindNull(46);
                    } else {
                        stmt.bindString(46, _tmpDeliveryFee25.dynamicPriceEnd);
                    }
                } else {
                    // With no delivery fee, all 21 of its columns become NULL, so reading the row
                    // gives back a null deliveryFee.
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
                    stmt.bindNull(38);
                    stmt.bindNull(39);
                    stmt.bindNull(40);
                    stmt.bindNull(41);
                    stmt.bindNull(42);
                    stmt.bindNull(43);
                    stmt.bindNull(44);
                    stmt.bindNull(45);
                    stmt.bindNull(46);
                }
            }
        };
    }

    @Override
    public void save(Address address) {
        // The insert runs inside a transaction. setTransactionSuccessful is reached only if insert
        // returns normally, and endTransaction in finally commits in that case or rolls back if
        // insert threw. A failed save therefore leaves the table as it was, and the exception
        // still reaches the caller.
        __db.beginTransaction();
        try {
            // The adapter prepares the insert statement, binds this address through bind above and
            // executes it.
            __insertionAdapterOfAddress.insert(address);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public LiveData<Address> findById(long storeId) {
        // Same SQL and binding as findAddress; only the way the result is delivered differs.
        final String _sql = "SELECT * FROM address WHERE _selected_at_store = ?";
        // Takes a pooled query with one argument slot. Here it is kept for the whole life of the
        // LiveData, since compute reruns it on every invalidation, and it is released only in
        // finalize.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, storeId);
        // ComputableLiveData runs compute on a background executor when the LiveData becomes
        // active and again after each invalidate, and posts each result as the new value.
        return new ComputableLiveData<Address>() {
            private InvalidationTracker.Observer _observer;

            @Override
            protected Address compute() {
                // The table observer is created and registered on the first compute only, so later
                // recomputes reuse it instead of registering duplicates.
                if (_observer == null) {
                    // Watches the whole address table: any write to it, including a save for
                    // another store, triggers invalidate and so a fresh query, even when this
                    // store's row did not change.
                    _observer = new InvalidationTracker.Observer("address") {
                        @Override
                        public void onInvalidated(@NonNull Set<String> tables) {
                            invalidate();
                        }
                    };
                    // Registered weakly, so the tracker alone does not keep this observer and its
                    // LiveData alive; the strong reference is the _observer field.
                    __db.getInvalidationTracker().addWeakObserver(_observer);
                }
                // Each compute queries afresh, so the value reflects the table as it stood after
                // the latest invalidation.
                final Cursor _cursor = __db.query(_statement);
                try {
                    // Only the first matching row is used. With no match the LiveData's value
                    // becomes null, and with several rows for one store the rest are ignored; the
                    // query has no ORDER BY, so which row comes first is up to SQLite.
                    if (_cursor.moveToFirst()) {
                        return __entityCursorConverter_Address(_cursor);
                    }
                    return null;
                } finally {
                    // The cursor is closed after every compute, but the statement is not released
                    // here because the next compute needs it.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // Returns the pooled query only once this object is garbage collected; until then
                // the query stays out of the pool.
                _statement.release();
            }
        }.getLiveData();
    }

    @Override
    public Address findAddress(long storeId) {
        final String _sql = "SELECT * FROM address WHERE _selected_at_store = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        _statement.bindLong(1, storeId);
        // Runs on the calling thread and blocks it until the row has been read.
        final Cursor _cursor = __db.query(_statement);
        try {

            // First match or null, as in findById.
            if (_cursor.moveToFirst()) {
                return __entityCursorConverter_Address(_cursor);
            }
            return null;
        } finally {
            _cursor.close();
            // The statement goes back to the pool as soon as the cursor is closed, since a single
            // read no longer needs it; finally does both even if conversion throws.
            _statement.release();
        }
    }

    /**
     * Turns the cursor's current row into an Address, so the caller must have moved the cursor
     * onto a row first. Columns are looked up by name, which makes the order of SELECT *
     * irrelevant, but getColumnIndexOrThrow throws IllegalArgumentException if any of these 46
     * names is missing from the result.
     */
    private Address __entityCursorConverter_Address(Cursor _cursor) {
        final int _cursorIndexOfUid = _cursor.getColumnIndexOrThrow("uid");
        final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
        final int _cursorIndexOfStreet = _cursor.getColumnIndexOrThrow("street");
        final int _cursorIndexOfZipcode = _cursor.getColumnIndexOrThrow("zipcode");
        final int _cursorIndexOfZipCode = _cursor.getColumnIndexOrThrow("zip_code");
        final int _cursorIndexOfNumber = _cursor.getColumnIndexOrThrow("number");
        final int _cursorIndexOfComplement = _cursor.getColumnIndexOrThrow("complement");
        final int _cursorIndexOfCity = _cursor.getColumnIndexOrThrow("city");
        final int _cursorIndexOfState = _cursor.getColumnIndexOrThrow("state");
        final int _cursorIndexOfNeighborhood = _cursor.getColumnIndexOrThrow("neighborhood");
        final int _cursorIndexOfLat = _cursor.getColumnIndexOrThrow("lat");
        final int _cursorIndexOfLng = _cursor.getColumnIndexOrThrow("lng");
        final int _cursorIndexOfGeoLat = _cursor.getColumnIndexOrThrow("geo_lat");
        final int _cursorIndexOfGeoLng = _cursor.getColumnIndexOrThrow("geo_lng");
        final int _cursorIndexOfIsTakeout = _cursor.getColumnIndexOrThrow("is_takeout");
        final int _cursorIndexOfSimpleFormattedAddress = _cursor.getColumnIndexOrThrow("simple_formatted_address");
        final int _cursorIndexOfAvailabilityArea = _cursor.getColumnIndexOrThrow("availability_area");
        final int _cursorIndexOfSelectedAtStore = _cursor.getColumnIndexOrThrow("_selected_at_store");
        final int _cursorIndexOfTimestamp = _cursor.getColumnIndexOrThrow("timestamp");
        final int _cursorIndexOfUserAddressUid = _cursor.getColumnIndexOrThrow("_user_address_uid");
        final int _cursorIndexOfUserAddressId = _cursor.getColumnIndexOrThrow("_user_address_id");
        final int _cursorIndexOfUserAddressUsersId = _cursor.getColumnIndexOrThrow("_user_address_users_id");
        final int _cursorIndexOfUserAddressStoresId = _cursor.getColumnIndexOrThrow("_user_address_stores_id");
        final int _cursorIndexOfUserAddressAddressesId = _cursor.getColumnIndexOrThrow("_user_address_addresses_id");
        final int _cursorIndexOfUserAddressDescription = _cursor.getColumnIndexOrThrow("_user_address_description");
        final int _cursorIndexOfDeliveryFeeId = _cursor.getColumnIndexOrThrow("_delivery_fee_id");
        final int _cursorIndexOfDeliveryFeePrice = _cursor.getColumnIndexOrThrow("_delivery_fee_price");
        final int _cursorIndexOfDeliveryFeePricePercent = _cursor.getColumnIndexOrThrow("_delivery_fee_price_percent");
        final int _cursorIndexOfDeliveryFeePriceType = _cursor.getColumnIndexOrThrow("_delivery_fee_price_type");
        final int _cursorIndexOfDeliveryFeeMinPrice = _cursor.getColumnIndexOrThrow("_delivery_fee_min_price");
        final int _cursorIndexOfDeliveryFeeMaxPrice = _cursor.getColumnIndexOrThrow("_delivery_fee_max_price");
        final int _cursorIndexOfDeliveryFeeMinRadius = _cursor.getColumnIndexOrThrow("_delivery_fee_min_radius");
        final int _cursorIndexOfDeliveryFeeMaxRadius = _cursor.getColumnIndexOrThrow("_delivery_fee_max_radius");
        final int _cursorIndexOfDeliveryFeeName = _cursor.getColumnIndexOrThrow("_delivery_fee_name");
        final int _cursorIndexOfDeliveryFeePolygon = _cursor.getColumnIndexOrThrow("_delivery_fee_polygon");
        final int _cursorIndexOfDeliveryFeeStoreId = _cursor.getColumnIndexOrThrow("_delivery_fee_store_id");
        final int _cursorIndexOfDeliveryFeeStoreLat = _cursor.getColumnIndexOrThrow("_delivery_fee_store_lat");
        final int _cursorIndexOfDeliveryFeeStoreLng = _cursor.getColumnIndexOrThrow("_delivery_fee_store_lng");
        final int _cursorIndexOfDeliveryFeeFormattedPrice = _cursor.getColumnIndexOrThrow("_delivery_fee_formatted_price");
        final int _cursorIndexOfDeliveryFeeType = _cursor.getColumnIndexOrThrow("_delivery_fee_type");
        final int _cursorIndexOfDeliveryFeeCenterLat = _cursor.getColumnIndexOrThrow("_delivery_fee_center_lat");
        final int _cursorIndexOfDeliveryFeeCenterLng = _cursor.getColumnIndexOrThrow("_delivery_fee_center_lng");
        final int _cursorIndexOfDeliveryFeeRadius = _cursor.getColumnIndexOrThrow("_delivery_fee_radius");
        final int _cursorIndexOfDeliveryFeeDynamicPriceValue = _cursor.getColumnIndexOrThrow("_delivery_fee_dynamic_price_value");
        final int _cursorIndexOfDeliveryFeeDynamicPriceStart = _cursor.getColumnIndexOrThrow("_delivery_fee_dynamic_price_start");
        final int _cursorIndexOfDeliveryFeeDynamicPriceEnd = _cursor.getColumnIndexOrThrow("_delivery_fee_dynamic_price_end");
        final Address _item;
        final UserAddress _item_userAddress;
        // A UserAddress is created only if at least one of its six columns is non-NULL, so a saved
        // user address whose fields were all null comes back as null rather than as an empty
        // object.
        if (_cursor.isNull(_cursorIndexOfUserAddressUid) && _cursor.isNull(_cursorIndexOfUserAddressId) && _cursor.isNull(_cursorIndexOfUserAddressUsersId) && _cursor.isNull(_cursorIndexOfUserAddressStoresId) && _cursor.isNull(_cursorIndexOfUserAddressAddressesId) && _cursor.isNull(_cursorIndexOfUserAddressDescription)) {
            _item_userAddress = null;
        } else {
            _item_userAddress = new UserAddress();
            // Boxed numbers are checked with isNull first, so a NULL column gives null instead of
            // whatever number getLong would return for it.
            _item_userAddress.uid = _cursor.isNull(_cursorIndexOfUserAddressUid) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUserAddressUid));
            _item_userAddress.id = _cursor.isNull(_cursorIndexOfUserAddressId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUserAddressId));
            _item_userAddress.usersId = _cursor.isNull(_cursorIndexOfUserAddressUsersId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUserAddressUsersId));
            _item_userAddress.storesId = _cursor.isNull(_cursorIndexOfUserAddressStoresId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUserAddressStoresId));
            _item_userAddress.addressesId = _cursor.isNull(_cursorIndexOfUserAddressAddressesId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUserAddressAddressesId));
            _item_userAddress.description = _cursor.getString(_cursorIndexOfUserAddressDescription);
        }
        final DeliveryFee _item_deliveryFee;
        // The same rule applies to the delivery fee across all 21 of its columns. For example, a
        // fee saved with only name set leaves one non-NULL column, so a DeliveryFee is built with
        // that name and every other field null.
        if (_cursor.isNull(_cursorIndexOfDeliveryFeeId) && _cursor.isNull(_cursorIndexOfDeliveryFeePrice) && _cursor.isNull(_cursorIndexOfDeliveryFeePricePercent) && _cursor.isNull(_cursorIndexOfDeliveryFeePriceType) && _cursor.isNull(_cursorIndexOfDeliveryFeeMinPrice) && _cursor.isNull(_cursorIndexOfDeliveryFeeMaxPrice) && _cursor.isNull(_cursorIndexOfDeliveryFeeMinRadius) && _cursor.isNull(_cursorIndexOfDeliveryFeeMaxRadius) && _cursor.isNull(_cursorIndexOfDeliveryFeeName) && _cursor.isNull(_cursorIndexOfDeliveryFeePolygon) && _cursor.isNull(_cursorIndexOfDeliveryFeeStoreId) && _cursor.isNull(_cursorIndexOfDeliveryFeeStoreLat) && _cursor.isNull(_cursorIndexOfDeliveryFeeStoreLng) && _cursor.isNull(_cursorIndexOfDeliveryFeeFormattedPrice) && _cursor.isNull(_cursorIndexOfDeliveryFeeType) && _cursor.isNull(_cursorIndexOfDeliveryFeeCenterLat) && _cursor.isNull(_cursorIndexOfDeliveryFeeCenterLng) && _cursor.isNull(_cursorIndexOfDeliveryFeeRadius) && _cursor.isNull(_cursorIndexOfDeliveryFeeDynamicPriceValue) && _cursor.isNull(_cursorIndexOfDeliveryFeeDynamicPriceStart) && _cursor.isNull(_cursorIndexOfDeliveryFeeDynamicPriceEnd)) {
            _item_deliveryFee = null;
        } else {
            _item_deliveryFee = new DeliveryFee((byte) 0);
            _item_deliveryFee.id = _cursor.isNull(_cursorIndexOfDeliveryFeeId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDeliveryFeeId));
            _item_deliveryFee.price = _cursor.isNull(_cursorIndexOfDeliveryFeePrice) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfDeliveryFeePrice));
            _item_deliveryFee.pricePercent = _cursor.isNull(_cursorIndexOfDeliveryFeePricePercent) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfDeliveryFeePricePercent));
            _item_deliveryFee.priceType = _cursor.getString(_cursorIndexOfDeliveryFeePriceType);
            _item_deliveryFee.minPrice = _cursor.isNull(_cursorIndexOfDeliveryFeeMinPrice) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfDeliveryFeeMinPrice));
            _item_deliveryFee.maxPrice = _cursor.isNull(_cursorIndexOfDeliveryFeeMaxPrice) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfDeliveryFeeMaxPrice));
            _item_deliveryFee.minRadius = _cursor.isNull(_cursorIndexOfDeliveryFeeMinRadius) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDeliveryFeeMinRadius));
            _item_deliveryFee.maxRadius = _cursor.isNull(_cursorIndexOfDeliveryFeeMaxRadius) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfDeliveryFeeMaxRadius));
            _item_deliveryFee.name = _cursor.getString(_cursorIndexOfDeliveryFeeName);
            _item_deliveryFee.polygon = _cursor.getString(_cursorIndexOfDeliveryFeePolygon);
            _item_deliveryFee.storeId = _cursor.isNull(_cursorIndexOfDeliveryFeeStoreId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfDeliveryFeeStoreId));
            _item_deliveryFee.storeLat = _cursor.isNull(_cursorIndexOfDeliveryFeeStoreLat) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfDeliveryFeeStoreLat));
            _item_deliveryFee.storeLng = _cursor.isNull(_cursorIndexOfDeliveryFeeStoreLng) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfDeliveryFeeStoreLng));
            _item_deliveryFee.formattedPrice = _cursor.getString(_cursorIndexOfDeliveryFeeFormattedPrice);
            _item_deliveryFee.type = _cursor.getString(_cursorIndexOfDeliveryFeeType);
            _item_deliveryFee.centerLat = _cursor.isNull(_cursorIndexOfDeliveryFeeCenterLat) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfDeliveryFeeCenterLat));
            _item_deliveryFee.centerLng = _cursor.isNull(_cursorIndexOfDeliveryFeeCenterLng) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfDeliveryFeeCenterLng));
            _item_deliveryFee.radius = _cursor.isNull(_cursorIndexOfDeliveryFeeRadius) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfDeliveryFeeRadius));
            _item_deliveryFee.dynamicPriceValue = _cursor.isNull(_cursorIndexOfDeliveryFeeDynamicPriceValue) ? null : Double.valueOf(_cursor.getDouble(_cursorIndexOfDeliveryFeeDynamicPriceValue));
            _item_deliveryFee.dynamicPriceStart = _cursor.getString(_cursorIndexOfDeliveryFeeDynamicPriceStart);
            _item_deliveryFee.dynamicPriceEnd = _cursor.getString(_cursorIndexOfDeliveryFeeDynamicPriceEnd);
        }
        // The Address is filled only after both embedded objects are resolved. Each read builds a
        // new object, so changing it touches neither the database nor what other reads return.
        _item = new Address();
        _item.uid = _cursor.isNull(_cursorIndexOfUid) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfUid));
        _item.id = _cursor.isNull(_cursorIndexOfId) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfId));
        _item.street = _cursor.getString(_cursorIndexOfStreet);
        _item.zipcode = _cursor.getString(_cursorIndexOfZipcode);
        _item.zipCode = _cursor.getString(_cursorIndexOfZipCode);
        _item.number = _cursor.getString(_cursorIndexOfNumber);
        _item.complement = _cursor.getString(_cursorIndexOfComplement);
        _item.city = _cursor.getString(_cursorIndexOfCity);
        _item.state = _cursor.getString(_cursorIndexOfState);
        _item.neighborhood = _cursor.getString(_cursorIndexOfNeighborhood);
        _item.lat = _cursor.getString(_cursorIndexOfLat);
        _item.lng = _cursor.getString(_cursorIndexOfLng);
        _item.geoLat = _cursor.getString(_cursorIndexOfGeoLat);
        _item.geoLng = _cursor.getString(_cursorIndexOfGeoLng);
        // isTakeout comes back as the same whole number that save wrote.
        _item.isTakeout = _cursor.isNull(_cursorIndexOfIsTakeout) ? null : Integer.valueOf(_cursor.getInt(_cursorIndexOfIsTakeout));
        _item.simpleFormattedAddress = _cursor.getString(_cursorIndexOfSimpleFormattedAddress);
        // Any nonzero integer reads back as true, so both 1 and 2 give true.
        _item.availabilityArea = _cursor.isNull(_cursorIndexOfAvailabilityArea) ? null : Boolean.valueOf(_cursor.getInt(_cursorIndexOfAvailabilityArea) != 0);
        // Read without an isNull check, matching save, which always binds column 18.
        _item.selectedAtStore = _cursor.getLong(_cursorIndexOfSelectedAtStore);
        _item.timestamp = _cursor.isNull(_cursorIndexOfTimestamp) ? null : Long.valueOf(_cursor.getLong(_cursorIndexOfTimestamp));
        _item.userAddress = _item_userAddress;
        _item.deliveryFee = _item_deliveryFee;
        return _item;
    }
}

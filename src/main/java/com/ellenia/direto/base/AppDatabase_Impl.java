/*
 * Implements AppDatabase for Room: it builds the SQLite open helper whose callback creates, drops
 * and opens the eleven tables, sets up change tracking over them, empties them on request, and
 * hands out DAOs. Room calls createOpenHelper and createInvalidationTracker while the database is
 * initialised. The helper's callback then runs createAllTables on a fresh file, dropAllTables
 * before a rebuild on destructive migration, and onOpen on every open, which stores the connection
 * and starts the tracker. Each DAO is made on first request and shared for the life of this
 * object, guarded by this object's lock.
 */
package com.ellenia.direto.base;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;

import com.ellenia.direto.model.dao.StoreDao;
import com.ellenia.direto.model.dao.StoreDao_Impl;
import com.ellenia.direto.model.dao.AddressDao;
import com.ellenia.direto.model.dao.AddressDao_Impl;
import com.ellenia.direto.model.dao.UserDao;
import com.ellenia.direto.model.dao.UserDao_Impl;
import com.ellenia.direto.model.dao.InvoiceDao;
import com.ellenia.direto.model.dao.InvoiceDao_Impl;
import com.ellenia.direto.model.dao.CartDao;
import com.ellenia.direto.model.dao.CartDao_Impl;
import com.ellenia.direto.model.dao.ItemDao;
import com.ellenia.direto.model.dao.ItemDao_Impl;
import com.ellenia.direto.model.dao.PropertyDao;
import com.ellenia.direto.model.dao.PropertyDao_Impl;
import com.ellenia.direto.model.dao.OptionDao;
import com.ellenia.direto.model.dao.OptionDao_Impl;
import com.ellenia.direto.model.dao.PurchaseHistoryDao;
import com.ellenia.direto.model.dao.PurchaseHistoryDao_Impl;
import com.ellenia.direto.model.dao.AppConfigDao;
import com.ellenia.direto.model.dao.AppConfigDao_Impl;
import com.ellenia.direto.model.dao.TextDao;
import com.ellenia.direto.model.dao.TextDao_Impl;

/**
 * The implementation Room loads for AppDatabase (Room 1.1.1 generated form, written by hand:
 * no annotation processor runs). The schema is the one the DAOs' SQL reads and writes.
 */
public class AppDatabase_Impl extends AppDatabase {
    /**
     * DAO instances, each null until its accessor first runs; volatile, so a thread that reads a
     * non-null reference without the lock also sees a fully built DAO.
     */
    private volatile StoreDao _storeDao;
    private volatile AddressDao _addressDao;
    private volatile UserDao _userDao;
    private volatile InvoiceDao _invoiceDao;
    private volatile CartDao _cartDao;
    private volatile ItemDao _itemDao;
    private volatile PropertyDao _propertyDao;
    private volatile OptionDao _optionDao;
    private volatile PurchaseHistoryDao _purchaseHistoryDao;
    private volatile AppConfigDao _appConfigDao;
    private volatile TextDao _textDao;

    /**
     * Room calls this once while initialising; the RoomOpenHelper wired in here decides, from the
     * stored version and identity hash, whether to create the tables, migrate or simply open.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // Delegate(1) declares schema version 1; a file at another version leads Room to
        // migrations or, where allowed, to dropAllTables followed by createAllTables.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            // Runs when the file has no tables yet or right after dropAllTables; IF NOT EXISTS
            // means a repeat run leaves existing tables and their rows as they are.
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // A store row flattens nested objects into prefixed columns (_address_,
                // _settings_, _mgm_, _loyalty_, _brand_), with a double underscore for objects one
                // level deeper, such as _address__delivery_fee_. The id is NOT NULL, so each store
                // must carry its own id, and a second insert with the same id meets the primary
                // key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `store` (`id` INTEGER NOT NULL, `name` TEXT, `description` TEXT, `encoded_name` TEXT, `lat` REAL NOT NULL, `lng` REAL NOT NULL, `minimum_order` REAL, `max_waiting_time` INTEGER, `min_waiting_time` INTEGER, `cover_photo` TEXT, `logo_photo` TEXT, `formatted_minimum_order` TEXT, `is_open_now` INTEGER, `delivery_status` INTEGER, `can_order` INTEGER, `formatted_contact_telephone` TEXT, `online_payment_available` INTEGER, `offline_payment_available` INTEGER, `save_card_available` INTEGER, `takeout_status` INTEGER, `hide_address` INTEGER, `takeout_time` INTEGER, `cheapest_delivery_fee` REAL, `reliable_cheapest_delivery_fee` INTEGER, `free_delivery_text` TEXT, `custompages` TEXT, `timestamp` INTEGER, `_address_uid` INTEGER, `_address_id` INTEGER, `_address_street` TEXT, `_address_zipcode` TEXT, `_address_zip_code` TEXT, `_address_number` TEXT, `_address_complement` TEXT, `_address_city` TEXT, `_address_state` TEXT, `_address_neighborhood` TEXT, `_address_lat` TEXT, `_address_lng` TEXT, `_address_geo_lat` TEXT, `_address_geo_lng` TEXT, `_address_is_takeout` INTEGER, `_address_simple_formatted_address` TEXT, `_address_availability_area` INTEGER, `_address__selected_at_store` INTEGER NOT NULL, `_address_timestamp` INTEGER, `_address__user_address_uid` INTEGER, `_address__user_address_id` INTEGER, `_address__user_address_users_id` INTEGER, `_address__user_address_stores_id` INTEGER, `_address__user_address_addresses_id` INTEGER, `_address__user_address_description` TEXT, `_address__delivery_fee_id` INTEGER, `_address__delivery_fee_price` REAL, `_address__delivery_fee_price_percent` REAL, `_address__delivery_fee_price_type` TEXT, `_address__delivery_fee_min_price` REAL, `_address__delivery_fee_max_price` REAL, `_address__delivery_fee_min_radius` INTEGER, `_address__delivery_fee_max_radius` INTEGER, `_address__delivery_fee_name` TEXT, `_address__delivery_fee_polygon` TEXT, `_address__delivery_fee_store_id` INTEGER, `_address__delivery_fee_store_lat` REAL, `_address__delivery_fee_store_lng` REAL, `_address__delivery_fee_formatted_price` TEXT, `_address__delivery_fee_type` TEXT, `_address__delivery_fee_center_lat` REAL, `_address__delivery_fee_center_lng` REAL, `_address__delivery_fee_radius` REAL, `_address__delivery_fee_dynamic_price_value` REAL, `_address__delivery_fee_dynamic_price_start` TEXT, `_address__delivery_fee_dynamic_price_end` TEXT, `_settings_uid` INTEGER, `_settings_currency` TEXT, `_settings_primary_color` TEXT, `_settings_secondary_color` TEXT, `_settings_font_color` TEXT, `_settings_background_color` TEXT, `_settings_accept_scheduled_orders` INTEGER, `_settings_show_user_document_invoice` INTEGER, `_settings_only_scheduled_orders` INTEGER, `_settings_google_pay_enabled` INTEGER, `_settings_google_pay_merchant_id` TEXT, `_settings_free_delivery_minimum_order` REAL, `_settings_show_underage_notification` INTEGER, `_settings_discount_for_cash_payment` REAL, `_mgm_uid` INTEGER, `_mgm_id` INTEGER, `_mgm_code` TEXT, `_mgm_description` TEXT, `_mgm_value` REAL, `_mgm_value_text` TEXT, `_mgm_is_fixed` INTEGER, `_mgm_is_percent` INTEGER, `_mgm_is_custom` INTEGER, `_mgm_type` TEXT, `_mgm_min_order` REAL, `_mgm_applied` INTEGER, `_loyalty_benefit_type` TEXT, `_loyalty_base_count_type` TEXT, `_loyalty_benefit_value` TEXT, `_loyalty_value_base_count` REAL, `_loyalty_description` TEXT, `_loyalty_status` TEXT, `_brand_id` INTEGER, `_brand_name` TEXT, `_brand_encoded_name` TEXT, `_brand_cover_photo` TEXT, `_brand_logo_photo` TEXT, `_brand_show_store_chooser_by_location` INTEGER, `_brand__brand_setting_id` INTEGER, `_brand__brand_setting_brands_id` INTEGER, `_brand__brand_setting_primary_color` TEXT, `_brand__brand_setting_should_show_address_first` INTEGER, PRIMARY KEY(`id`))");
                // The delivery address is kept inside the order row with the same _address_
                // prefixes as store. id is a nullable INTEGER primary key, which SQLite treats as
                // the rowid, so a null id is replaced by a new number, usually one above the
                // largest present.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `purchase_history` (`id` INTEGER, `store_id` INTEGER, `timestamp` INTEGER, `status` TEXT, `status_string` TEXT, `total` TEXT, `payment` TEXT, `is_scheduled` INTEGER, `items` TEXT, `_address_uid` INTEGER, `_address_id` INTEGER, `_address_street` TEXT, `_address_zipcode` TEXT, `_address_zip_code` TEXT, `_address_number` TEXT, `_address_complement` TEXT, `_address_city` TEXT, `_address_state` TEXT, `_address_neighborhood` TEXT, `_address_lat` TEXT, `_address_lng` TEXT, `_address_geo_lat` TEXT, `_address_geo_lng` TEXT, `_address_is_takeout` INTEGER, `_address_simple_formatted_address` TEXT, `_address_availability_area` INTEGER, `_address__selected_at_store` INTEGER NOT NULL, `_address_timestamp` INTEGER, `_address__user_address_uid` INTEGER, `_address__user_address_id` INTEGER, `_address__user_address_users_id` INTEGER, `_address__user_address_stores_id` INTEGER, `_address__user_address_addresses_id` INTEGER, `_address__user_address_description` TEXT, `_address__delivery_fee_id` INTEGER, `_address__delivery_fee_price` REAL, `_address__delivery_fee_price_percent` REAL, `_address__delivery_fee_price_type` TEXT, `_address__delivery_fee_min_price` REAL, `_address__delivery_fee_max_price` REAL, `_address__delivery_fee_min_radius` INTEGER, `_address__delivery_fee_max_radius` INTEGER, `_address__delivery_fee_name` TEXT, `_address__delivery_fee_polygon` TEXT, `_address__delivery_fee_store_id` INTEGER, `_address__delivery_fee_store_lat` REAL, `_address__delivery_fee_store_lng` REAL, `_address__delivery_fee_formatted_price` TEXT, `_address__delivery_fee_type` TEXT, `_address__delivery_fee_center_lat` REAL, `_address__delivery_fee_center_lng` REAL, `_address__delivery_fee_radius` REAL, `_address__delivery_fee_dynamic_price_value` REAL, `_address__delivery_fee_dynamic_price_start` TEXT, `_address__delivery_fee_dynamic_price_end` TEXT, PRIMARY KEY(`id`))");
                // Items are keyed by uid, not by id, so one menu id can appear in several rows,
                // for instance under different cart_id values; inserting with uid null makes
                // SQLite assign one, e.g. 8 when the largest uid is 7.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `item` (`uid` INTEGER, `id` INTEGER, `name` TEXT, `numeric_price` REAL, `formatted_price` TEXT, `type` TEXT, `featured_item_type` TEXT, `tag` TEXT, `title` TEXT, `encoded_name` TEXT, `description` TEXT, `stores_id` INTEGER, `status` TEXT, `original_status` TEXT, `cover_photo` TEXT, `total` REAL, `formatted_total` TEXT, `amount` INTEGER, `comments` TEXT, `formatted_promotional_old_price` TEXT, `cart_id` INTEGER, `timestamp` INTEGER, PRIMARY KEY(`uid`))");
                // The cart's voucher, loyalty and _mgm_ discounts live as prefixed columns in the
                // same row; subtotal is NOT NULL, so an insert without a subtotal fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `cart` (`id` INTEGER, `subtotal` REAL NOT NULL, `notes` TEXT, `scheduled_timestamp` INTEGER, `repeating_order_id` INTEGER, `delivery_fee` INTEGER, `updated_at` INTEGER, `_voucher_uid` INTEGER, `_voucher_id` INTEGER, `_voucher_code` TEXT, `_voucher_description` TEXT, `_voucher_value` REAL, `_voucher_value_text` TEXT, `_voucher_is_fixed` INTEGER, `_voucher_is_percent` INTEGER, `_voucher_is_custom` INTEGER, `_voucher_type` TEXT, `_voucher_min_order` REAL, `_voucher_applied` INTEGER, `_loyalty_description` TEXT, `_loyalty_type` TEXT, `_loyalty_value` TEXT, `_loyalty_auto_apply` INTEGER, `_loyalty_is_valid` INTEGER, `_loyalty_applied` INTEGER, `_mgm_uid` INTEGER, `_mgm_id` INTEGER, `_mgm_code` TEXT, `_mgm_description` TEXT, `_mgm_value` REAL, `_mgm_value_text` TEXT, `_mgm_is_fixed` INTEGER, `_mgm_is_percent` INTEGER, `_mgm_is_custom` INTEGER, `_mgm_type` TEXT, `_mgm_min_order` REAL, `_mgm_applied` INTEGER, PRIMARY KEY(`id`))");
                // The key here is _selected_at_store, a NOT NULL integer, so the table holds at
                // most one row per value of that column; uid is an ordinary column in this table
                // and is not filled in automatically.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `address` (`uid` INTEGER, `id` INTEGER, `street` TEXT, `zipcode` TEXT, `zip_code` TEXT, `number` TEXT, `complement` TEXT, `city` TEXT, `state` TEXT, `neighborhood` TEXT, `lat` TEXT, `lng` TEXT, `geo_lat` TEXT, `geo_lng` TEXT, `is_takeout` INTEGER, `simple_formatted_address` TEXT, `availability_area` INTEGER, `_selected_at_store` INTEGER NOT NULL, `timestamp` INTEGER, `_user_address_uid` INTEGER, `_user_address_id` INTEGER, `_user_address_users_id` INTEGER, `_user_address_stores_id` INTEGER, `_user_address_addresses_id` INTEGER, `_user_address_description` TEXT, `_delivery_fee_id` INTEGER, `_delivery_fee_price` REAL, `_delivery_fee_price_percent` REAL, `_delivery_fee_price_type` TEXT, `_delivery_fee_min_price` REAL, `_delivery_fee_max_price` REAL, `_delivery_fee_min_radius` INTEGER, `_delivery_fee_max_radius` INTEGER, `_delivery_fee_name` TEXT, `_delivery_fee_polygon` TEXT, `_delivery_fee_store_id` INTEGER, `_delivery_fee_store_lat` REAL, `_delivery_fee_store_lng` REAL, `_delivery_fee_formatted_price` TEXT, `_delivery_fee_type` TEXT, `_delivery_fee_center_lat` REAL, `_delivery_fee_center_lng` REAL, `_delivery_fee_radius` REAL, `_delivery_fee_dynamic_price_value` REAL, `_delivery_fee_dynamic_price_start` TEXT, `_delivery_fee_dynamic_price_end` TEXT, PRIMARY KEY(`_selected_at_store`))");
                // Every user column but uid is nullable; uid, as an INTEGER primary key, is backed
                // by the rowid.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user` (`uid` INTEGER, `identifier` TEXT, `name` TEXT, `email` TEXT, `telephone` TEXT, `document` TEXT, `birthday` TEXT, PRIMARY KEY(`uid`))");
                // Invoice keeps a type number and a document text under a rowid-backed uid.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `invoice` (`type` INTEGER, `document` TEXT, `uid` INTEGER, PRIMARY KEY(`uid`))");
                // Properties point to their item through items_id and carry view_order; the link
                // is a plain column, as no foreign key is declared.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `property` (`uid` INTEGER, `id` INTEGER, `name` TEXT, `price_calculation_type` TEXT, `description` TEXT, `choice_type` TEXT, `combo_max_choices` TEXT, `combo_min_choices` TEXT, `items_id` INTEGER, `view_order` INTEGER, `timestamp` INTEGER, PRIMARY KEY(`uid`))");
                // Options point to their property through properties_id, again as a plain column
                // without a foreign key.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `option` (`uid` INTEGER, `id` INTEGER, `name` TEXT, `price` REAL, `amount` INTEGER, `max_choices` INTEGER, `min_choices` INTEGER, `description` TEXT, `status` TEXT, `properties_id` INTEGER, `view_order` INTEGER, `timestamp` INTEGER, PRIMARY KEY(`uid`))");
                // One row per id, which must be supplied, holding the minimum version as text.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `app_config` (`id` INTEGER NOT NULL, `min_version` TEXT, PRIMARY KEY(`id`))");
                // Texts are keyed by store and key together, so a store has at most one value per
                // key, while the same key under two stores gives two rows.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `text` (`store_id` INTEGER NOT NULL, `key` TEXT, `value` TEXT, PRIMARY KEY(`store_id`, `key`))");
            }

            // Used by destructive migration before createAllTables, so every table created above
            // is dropped here as well; otherwise IF NOT EXISTS would keep its old layout through
            // the rebuild. IF EXISTS stops the drop from failing on a table that was never made.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `store`");
                _db.execSQL("DROP TABLE IF EXISTS `purchase_history`");
                _db.execSQL("DROP TABLE IF EXISTS `item`");
                _db.execSQL("DROP TABLE IF EXISTS `cart`");
                _db.execSQL("DROP TABLE IF EXISTS `address`");
                _db.execSQL("DROP TABLE IF EXISTS `user`");
                _db.execSQL("DROP TABLE IF EXISTS `invoice`");
                _db.execSQL("DROP TABLE IF EXISTS `property`");
                _db.execSQL("DROP TABLE IF EXISTS `option`");
                _db.execSQL("DROP TABLE IF EXISTS `app_config`");
                _db.execSQL("DROP TABLE IF EXISTS `text`");
            }

            // Runs once the tables exist on a new file and forwards to each Callback added to the
            // database builder, in the order added; mCallbacks may be null when none were added,
            // hence the check.
            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            // Runs on every open, after creation or migration. mDatabase is set before
            // internalInitInvalidationTracker, which prepares the tracker's temporary table on
            // this connection, so the builder's callbacks then see a fully prepared database.
            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Called after migrations to check the resulting schema; with an empty body any
            // migrated file is accepted as it stands.
            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                // version 1 is the only schema: there is no migration to check
            }
        }, IDENTITY_HASH);
        // The helper opens the file named in the configuration; a null name, as Room passes for an
        // in-memory database, keeps all data in memory.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        // The factory comes from the database builder, so the SQLite layer beneath can be swapped
        // there without touching this class.
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    /** Stands for the schema above; Room keeps it in room_master_table and compares it on open. */
    private static final String IDENTITY_HASH = "d1a7e0c2f3b94a1e8c6d5b4a39281706";

    /**
     * The names listed are the tables whose changes Room reports to observing queries; they must
     * match the names in createAllTables, and a table left out would never notify queries that
     * read it.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, "store", "purchase_history", "item", "cart", "address", "user", "invoice", "property", "option", "app_config", "text");
    }

    /**
     * Empties every table but keeps the schema. assertNotMainThread throws when this runs on the
     * main thread, unless the builder allowed main-thread queries.
     */
    @Override
    public void clearAllTables() {
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All DELETEs share one transaction: if any statement throws, endTransaction without
            // setTransactionSuccessful rolls every table back, so none is left half cleared.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `store`");
            _db.execSQL("DELETE FROM `purchase_history`");
            _db.execSQL("DELETE FROM `item`");
            _db.execSQL("DELETE FROM `cart`");
            _db.execSQL("DELETE FROM `address`");
            _db.execSQL("DELETE FROM `user`");
            _db.execSQL("DELETE FROM `invoice`");
            _db.execSQL("DELETE FROM `property`");
            _db.execSQL("DELETE FROM `option`");
            _db.execSQL("DELETE FROM `app_config`");
            _db.execSQL("DELETE FROM `text`");
            super.setTransactionSuccessful();
        } finally {
            // Runs even after a failure; the checkpoint writes the write-ahead log back into the
            // main file, and its cursor is closed at once because only the side effect matters.
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped while a caller's outer
            // transaction is still open; otherwise it rebuilds the file and gives freed pages
            // back.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Double-checked creation: once the DAO exists, the first read returns it without locking;
     * under the lock the null check is repeated, so two threads arriving together build only one
     * StoreDao_Impl and both receive it.
     */
    @Override
    public StoreDao storeDao() {
        if (_storeDao != null) {
            return _storeDao;
        } else {
            synchronized (this) {
                if (_storeDao == null) {
                    _storeDao = new StoreDao_Impl(this);
                }
                return _storeDao;
            }
        }
    }

    /**
     * Same pattern as storeDao; every accessor locks on this same object, so a first call to one
     * may briefly wait for another accessor's first call.
     */
    @Override
    public AddressDao addressDao() {
        if (_addressDao != null) {
            return _addressDao;
        } else {
            synchronized (this) {
                if (_addressDao == null) {
                    _addressDao = new AddressDao_Impl(this);
                }
                return _addressDao;
            }
        }
    }

    /**
     * Built at most once; the instance holds this database and is reused for the whole lifetime of
     * this object.
     */
    @Override
    public UserDao userDao() {
        if (_userDao != null) {
            return _userDao;
        } else {
            synchronized (this) {
                if (_userDao == null) {
                    _userDao = new UserDao_Impl(this);
                }
                return _userDao;
            }
        }
    }

    @Override
    public InvoiceDao invoiceDao() {
        if (_invoiceDao != null) {
            return _invoiceDao;
        } else {
            synchronized (this) {
                if (_invoiceDao == null) {
                    _invoiceDao = new InvoiceDao_Impl(this);
                }
                return _invoiceDao;
            }
        }
    }

    /**
     * Once set, the field is never cleared, so every later call takes the unlocked branch.
     */
    @Override
    public CartDao cartDao() {
        if (_cartDao != null) {
            return _cartDao;
        } else {
            synchronized (this) {
                if (_cartDao == null) {
                    _cartDao = new CartDao_Impl(this);
                }
                return _cartDao;
            }
        }
    }

    @Override
    public ItemDao itemDao() {
        if (_itemDao != null) {
            return _itemDao;
        } else {
            synchronized (this) {
                if (_itemDao == null) {
                    _itemDao = new ItemDao_Impl(this);
                }
                return _itemDao;
            }
        }
    }

    @Override
    public PropertyDao propertyDao() {
        if (_propertyDao != null) {
            return _propertyDao;
        } else {
            synchronized (this) {
                if (_propertyDao == null) {
                    _propertyDao = new PropertyDao_Impl(this);
                }
                return _propertyDao;
            }
        }
    }

    @Override
    public OptionDao optionDao() {
        if (_optionDao != null) {
            return _optionDao;
        } else {
            synchronized (this) {
                if (_optionDao == null) {
                    _optionDao = new OptionDao_Impl(this);
                }
                return _optionDao;
            }
        }
    }

    @Override
    public PurchaseHistoryDao purchaseHistoryDao() {
        if (_purchaseHistoryDao != null) {
            return _purchaseHistoryDao;
        } else {
            synchronized (this) {
                if (_purchaseHistoryDao == null) {
                    _purchaseHistoryDao = new PurchaseHistoryDao_Impl(this);
                }
                return _purchaseHistoryDao;
            }
        }
    }

    @Override
    public AppConfigDao appConfigDao() {
        if (_appConfigDao != null) {
            return _appConfigDao;
        } else {
            synchronized (this) {
                if (_appConfigDao == null) {
                    _appConfigDao = new AppConfigDao_Impl(this);
                }
                return _appConfigDao;
            }
        }
    }

    /**
     * Returning from inside the synchronized block hands the caller the value seen under the lock,
     * whether this thread built it or another one did.
     */
    @Override
    public TextDao textDao() {
        if (_textDao != null) {
            return _textDao;
        } else {
            synchronized (this) {
                if (_textDao == null) {
                    _textDao = new TextDao_Impl(this);
                }
                return _textDao;
            }
        }
    }
}

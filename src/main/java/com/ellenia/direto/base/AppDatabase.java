/*
 * Declares the Room database over eleven entity tables at schema version 1, with value conversions
 * from DatabaseConverters, and one abstract accessor for each of the eleven DAOs. AppDatabase_Impl
 * subclasses it to create the tables and return the DAOs; callers take a DAO from the built
 * database and run their queries through it. With exportSchema off, Room writes no schema file at
 * build time.
 */
package com.ellenia.direto.base;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.TypeConverters;

import com.ellenia.direto.model.dao.AddressDao;
import com.ellenia.direto.model.dao.AppConfigDao;
import com.ellenia.direto.model.dao.CartDao;
import com.ellenia.direto.model.dao.InvoiceDao;
import com.ellenia.direto.model.dao.ItemDao;
import com.ellenia.direto.model.dao.OptionDao;
import com.ellenia.direto.model.dao.PropertyDao;
import com.ellenia.direto.model.dao.PurchaseHistoryDao;
import com.ellenia.direto.model.dao.StoreDao;
import com.ellenia.direto.model.dao.TextDao;
import com.ellenia.direto.model.dao.UserDao;
import com.ellenia.direto.model.entity.Address;
import com.ellenia.direto.model.entity.AppConfig;
import com.ellenia.direto.model.entity.Cart;
import com.ellenia.direto.model.entity.Invoice;
import com.ellenia.direto.model.entity.Item;
import com.ellenia.direto.model.entity.Option;
import com.ellenia.direto.model.entity.Property;
import com.ellenia.direto.model.entity.PurchaseHistory;
import com.ellenia.direto.model.entity.Store;
import com.ellenia.direto.model.entity.Text;
import com.ellenia.direto.model.entity.User;

/**
 * The app's local database (file "main"). Room finds its implementation, AppDatabase_Impl, by
 * name; DeliveryApplication.getDatabase() builds it with destructive migration.
 */
@Database(entities = {Store.class, PurchaseHistory.class, Item.class, Cart.class, Address.class, User.class,
        Invoice.class, Property.class, Option.class, AppConfig.class, Text.class}, version = 1, exportSchema = false)
@TypeConverters(DatabaseConverters.class)
public abstract class AppDatabase extends RoomDatabase {

    // Each accessor returns the DAO for its tables; in AppDatabase_Impl every one builds its DAO
    // on the first call and returns that same instance afterwards, so callers may fetch it as
    // often as they like.
    public abstract StoreDao storeDao();

    public abstract AddressDao addressDao();

    public abstract UserDao userDao();

    public abstract InvoiceDao invoiceDao();

    public abstract CartDao cartDao();

    public abstract ItemDao itemDao();

    public abstract PropertyDao propertyDao();

    public abstract OptionDao optionDao();

    public abstract PurchaseHistoryDao purchaseHistoryDao();

    public abstract AppConfigDao appConfigDao();

    public abstract TextDao textDao();
}

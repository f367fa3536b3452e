/*
 * Static accessors that take each DAO from an AppDatabase, plus pairs of methods that fetch an
 * entity stream from a repository or wrap a stream in CachedLiveData. The DAO methods only forward
 * to the database. The LiveData getters forward to repositories keyed by a store id, except for
 * the user, which takes no key. The cache methods accept any LiveData of the matching type, such
 * as the one returned by the getter for the same entity.
 */
package com.ellenia.direto.modules;

import android.arch.lifecycle.LiveData;

import com.ellenia.direto.base.AppDatabase;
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
import com.ellenia.direto.model.entity.BasicStore;
import com.ellenia.direto.model.entity.Store;
import com.ellenia.direto.model.entity.User;
import com.ellenia.direto.model.entity.wrapper.CartWithItems;
import com.ellenia.direto.repositories.AddressRepository;
import com.ellenia.direto.repositories.CartRepository;
import com.ellenia.direto.repositories.StoreRepository;
import com.ellenia.direto.repositories.UserRepository;
import com.ellenia.direto.utils.CachedLiveData;

// Provides the DAOs of the database and the LiveData instances, wrapped in CachedLiveData.

public final class DatabaseModule {

  /**
   * Shared instance, and the private constructor stops other code from making one, although every
   * method is static.
   */
  public static final DatabaseModule instance = new DatabaseModule();

  private DatabaseModule() {
  }

  /**
   * Each DAO getter calls the accessor of the same name on the given database and adds nothing,
   * and a null database throws NullPointerException.
   */
  public static final StoreDao getStoreDao(AppDatabase database) {
    return database.storeDao();
  }

  public static final AddressDao getAddressDao(AppDatabase database){
    return database.addressDao();
  }

  public static final UserDao getUserDao(AppDatabase database){
    return database.userDao();
  }

  public static final InvoiceDao getInvoiceDao(AppDatabase database){
    return database.invoiceDao();
  }

  public static final CartDao getCartDao(AppDatabase database){
    return database.cartDao();
  }

  public static final ItemDao getItemDao(AppDatabase database){
    return database.itemDao();
  }

  public static final PropertyDao getPropertyDao(AppDatabase database){
    return database.propertyDao();
  }

  public static final OptionDao getOptionDao(AppDatabase database) {
    return database.optionDao();
  }

  public static final PurchaseHistoryDao getPurchaseHistoryDao(AppDatabase database) {
    return database.purchaseHistoryDao();
  }

  public static final AppConfigDao getAppConfigDao(AppDatabase database){
    return database.appConfigDao();
  }

  public static final TextDao getTextDao(AppDatabase database){
    return database.textDao();
  }

  //----------------------
  //  LiveData
  //----------------------

  public static final LiveData<Store> getStoreLiveData(long storeId, StoreRepository storeRepository) {
    // Returns the repository's stream for the store id unchanged, and no caching happens until
    // cacheStore wraps it.
    return storeRepository.getStore(storeId);
  }

  /**
   * Each call makes a new CachedLiveData, so two calls on one LiveData give two separate wrappers.
   */
  public static final CachedLiveData<Store> cacheStore(LiveData<Store> liveData) {
    return new CachedLiveData<>(liveData);
  }

  public static final LiveData<BasicStore> getBasicStoreLiveData(long storeId, StoreRepository storeRepository) {
    // Same lookup as the store getter above, but it returns the BasicStore from getBasicStore.
    return storeRepository.getBasicStore(storeId);
  }

  public static final CachedLiveData<BasicStore> cacheBasicStore(LiveData<BasicStore> liveData) {
    return new CachedLiveData<>(liveData);
  }

  /**
   * The parameter is named storeId and is passed to getAddress as its key.
   */
  public static final LiveData<Address> getAddressLiveData(long storeId, AddressRepository addressRepository) {
    return addressRepository.getAddress(storeId);
  }

  public static final CachedLiveData<Address> cacheAddress(LiveData<Address> liveData) {
    return new CachedLiveData<>(liveData);
  }

  public static final LiveData<CartWithItems> getCartLiveData(long storeId, CartRepository cartRepository) {
    // Asks getCartWithItems for the given store id.
    return cartRepository.getCartWithItems(storeId);
  }

  public static final CachedLiveData<CartWithItems> cacheCart(LiveData<CartWithItems> liveData) {
    return new CachedLiveData<>(liveData);
  }

  /**
   * The user stream takes no id, unlike the store-keyed getters above.
   */
  public static final LiveData<User> getUserLiveData(UserRepository userRepository) {
    return userRepository.getUser();
  }

  public static final CachedLiveData<User> cacheUser(LiveData<User> liveData) {
    return new CachedLiveData<>(liveData);
  }

}

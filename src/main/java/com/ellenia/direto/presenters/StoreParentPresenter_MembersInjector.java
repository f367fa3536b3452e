/*
 * Setters for a StoreParentPresenter that each write one dependency into one field: preferences,
 * repositories, a user LiveData, the version checker or webservices. Field names mix styles, so a
 * setter name does not always match its field. For example, injectStoreRepository writes
 * mStoreRepository, while injectAddressRepository writes addressRepository. Nothing is checked for
 * null, and each call replaces the earlier value.
 */
package com.ellenia.direto.presenters;

import android.arch.lifecycle.LiveData;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.Webservices;
import com.ellenia.direto.model.entity.User;
import com.ellenia.direto.repositories.AddressRepository;
import com.ellenia.direto.repositories.CartRepository;
import com.ellenia.direto.repositories.InvoiceRepository;
import com.ellenia.direto.repositories.PurchaseHistoryRepository;
import com.ellenia.direto.repositories.StoreRepository;
import com.ellenia.direto.repositories.TextRepository;
import com.ellenia.direto.repositories.UserRepository;
import com.ellenia.direto.utils.AppVersionChecker;

public final class StoreParentPresenter_MembersInjector {
  public static void injectAppPreferences(
      StoreParentPresenter instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  /**
   * The address, invoice and purchase history repositories use unprefixed fields, while store,
   * user, text and cart use m-prefixed ones.
   */
  public static void injectAddressRepository(
      StoreParentPresenter instance, AddressRepository addressRepository) {
    instance.addressRepository = addressRepository;
  }

  public static void injectStoreRepository(
      StoreParentPresenter instance, StoreRepository storeRepository) {
    instance.mStoreRepository = storeRepository;
  }

  public static void injectUserRepository(
      StoreParentPresenter instance, UserRepository userRepository) {
    instance.mUserRepository = userRepository;
  }

  public static void injectTextRepository(
      StoreParentPresenter instance, TextRepository textRepository) {
    instance.mTextRepository = textRepository;
  }

  public static void injectCartRepository(
      StoreParentPresenter instance, CartRepository cartRepository) {
    instance.mCartRepository = cartRepository;
  }

  public static void injectInvoiceRepository(
      StoreParentPresenter instance, InvoiceRepository invoiceRepository) {
    instance.invoiceRepository = invoiceRepository;
  }

  /**
   * The user stream is the plain LiveData, not wrapped in CachedLiveData, so the presenter
   * observes it as supplied.
   */
  public static void injectUserLiveData(
      StoreParentPresenter instance, LiveData<User> userLiveData) {
    instance.mUserLiveData = userLiveData;
  }

  public static void injectPurchaseHistoryRepository(
      StoreParentPresenter instance,
      PurchaseHistoryRepository purchaseHistoryRepository) {
    instance.purchaseHistoryRepository = purchaseHistoryRepository;
  }

  /**
   * The version checker field has the same name, mAppVersionChecker, as the one set on
   * BrandPresenter.
   */
  public static void injectAppVersionChecker(
      StoreParentPresenter instance, AppVersionChecker appVersionChecker) {
    instance.mAppVersionChecker = appVersionChecker;
  }

  public static void injectWebservices(StoreParentPresenter instance, Webservices webservices) {
    instance.webservices = webservices;
  }
}

/*
 * Assigns repositories, webservices and preferences to fields of a StorePresenter, one field per
 * setter, with no null checks. The methods share no state and return nothing, so they can run in
 * any order, and calling one again just overwrites its field.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.Webservices;
import com.ellenia.direto.repositories.AddressRepository;
import com.ellenia.direto.repositories.BusinessHourRepository;
import com.ellenia.direto.repositories.CartRepository;
import com.ellenia.direto.repositories.PurchaseHistoryRepository;
import com.ellenia.direto.repositories.StoreRepository;
import com.ellenia.direto.repositories.UserRepository;

public final class StorePresenter_MembersInjector {
  /**
   * The address, business hour, store and purchase history repositories use m-prefixed fields, but
   * user and cart do not.
   */
  public static void injectAddressRepository(
      StorePresenter instance, AddressRepository addressRepository) {
    instance.mAddressRepository = addressRepository;
  }

  public static void injectBusinessHourRepository(
      StorePresenter instance, BusinessHourRepository businessHourRepository) {
    instance.mBusinessHourRepository = businessHourRepository;
  }

  public static void injectStoreRepository(
      StorePresenter instance, StoreRepository storeRepository) {
    instance.mStoreRepository = storeRepository;
  }

  public static void injectUserRepository(
      StorePresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectCartRepository(
      StorePresenter instance, CartRepository cartRepository) {
    instance.cartRepository = cartRepository;
  }

  public static void injectPurchaseHistoryRepository(
      StorePresenter instance, PurchaseHistoryRepository purchaseHistoryRepository) {
    instance.mPurchaseHistoryRepository = purchaseHistoryRepository;
  }

  /**
   * Webservices and preferences go into unprefixed fields, as in the other presenters here that
   * take them.
   */
  public static void injectWebservices(StorePresenter instance, Webservices webservices) {
    instance.webservices = webservices;
  }

  public static void injectAppPreferences(
      StorePresenter instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

}

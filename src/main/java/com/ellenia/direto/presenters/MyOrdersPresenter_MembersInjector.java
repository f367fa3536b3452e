/*
 * Static setters that give a MyOrdersPresenter its store, address and cart repositories and its
 * preferences. The store repository and the preferences are assigned straight to fields.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.repositories.AddressRepository;
import com.ellenia.direto.repositories.CartRepository;
import com.ellenia.direto.repositories.StoreRepository;

public final class MyOrdersPresenter_MembersInjector {
  public static void injectStoreRepository(
      MyOrdersPresenter instance, StoreRepository storeRepository) {
    instance.mStoreRepository = storeRepository;
  }

  /**
   * The address and cart repositories go through the presenter's setters instead, so whatever
   * those setters do also runs during injection.
   */
  public static void injectAddressRepository(
      MyOrdersPresenter instance, AddressRepository addressRepository) {
    instance.setAddressRepository(addressRepository);
  }

  public static void injectAppPreferences(
      MyOrdersPresenter instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectCartRepository(
      MyOrdersPresenter instance, CartRepository cartRepository) {
    instance.setCartRepository(cartRepository);
  }
}

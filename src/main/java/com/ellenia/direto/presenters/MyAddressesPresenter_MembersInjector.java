/*
 * Static setters that put the store, address and user repositories into a MyAddressesPresenter.
 * The store and user repositories go into mStoreRepository and mUserRepository, and the address
 * repository goes into addressRepository. Each is a plain assignment with no checks.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.repositories.AddressRepository;
import com.ellenia.direto.repositories.StoreRepository;
import com.ellenia.direto.repositories.UserRepository;

public final class MyAddressesPresenter_MembersInjector {
  public static void injectStoreRepository(
      MyAddressesPresenter instance, StoreRepository storeRepository) {
    instance.mStoreRepository = storeRepository;
  }

  public static void injectAddressRepository(
      MyAddressesPresenter instance, AddressRepository addressRepository) {
    instance.addressRepository = addressRepository;
  }

  public static void injectUserRepository(
      MyAddressesPresenter instance, UserRepository userRepository) {
    instance.mUserRepository = userRepository;
  }
}

/*
 * Writes the user, store and address repositories into fields of the same names on a
 * ProfilePresenter, one setter per field, with no checks and no return value.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.repositories.AddressRepository;
import com.ellenia.direto.repositories.StoreRepository;
import com.ellenia.direto.repositories.UserRepository;

public final class ProfilePresenter_MembersInjector {
  public static void injectUserRepository(
      ProfilePresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectStoreRepository(
      ProfilePresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }

  /**
   * Calling a setter twice keeps only the last repository.
   */
  public static void injectAddressRepository(
      ProfilePresenter instance, AddressRepository addressRepository) {
    instance.addressRepository = addressRepository;
  }
}

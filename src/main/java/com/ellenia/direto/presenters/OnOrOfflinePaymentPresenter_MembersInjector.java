/*
 * Assigns the BasicStore stream and three repositories to fields of an
 * OnOrOfflinePaymentPresenter, one per method, with no null checks.
 */
package com.ellenia.direto.presenters;

import android.arch.lifecycle.LiveData;

import com.ellenia.direto.model.entity.BasicStore;
import com.ellenia.direto.repositories.AddressRepository;
import com.ellenia.direto.repositories.CartRepository;
import com.ellenia.direto.repositories.UserRepository;

public final class OnOrOfflinePaymentPresenter_MembersInjector {
  /**
   * The stream is the plain LiveData, so any caching must come from whoever supplies it.
   */
  public static void injectBasicStoreLiveData(
      OnOrOfflinePaymentPresenter instance, LiveData<BasicStore> basicStoreLiveData) {
    instance.basicStoreLiveData = basicStoreLiveData;
  }

  public static void injectCartRepository(
      OnOrOfflinePaymentPresenter instance, CartRepository cartRepository) {
    instance.cartRepository = cartRepository;
  }

  public static void injectUserRepository(
      OnOrOfflinePaymentPresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * Only the address repository goes into an m-prefixed field, mAddressRepository.
   */
  public static void injectAddressRepository(
      OnOrOfflinePaymentPresenter instance, AddressRepository addressRepository) {
    instance.mAddressRepository = addressRepository;
  }
}

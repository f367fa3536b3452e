/*
 * Static setters that write each dependency straight into a package-visible field of a
 * CardDetailsPresenter. Each one writes a single field with no null check and reads nothing, so
 * the order of calls does not matter to these methods. Calling a setter again replaces the earlier
 * value.
 */
package com.ellenia.direto.presenters;

import android.arch.lifecycle.LiveData;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.Webservices;
import com.ellenia.direto.model.entity.Store;
import com.ellenia.direto.repositories.AddressRepository;
import com.ellenia.direto.repositories.CartRepository;
import com.ellenia.direto.repositories.PurchaseHistoryRepository;
import com.ellenia.direto.repositories.StoreRepository;
import com.ellenia.direto.repositories.UserRepository;

public final class CardDetailsPresenter_MembersInjector {
  /**
   * The store stream is stored as the plain LiveData, not wrapped in CachedLiveData.
   */
  public static void injectStoreLiveData(
      CardDetailsPresenter instance, LiveData<Store> storeLiveData) {
    instance.storeLiveData = storeLiveData;
  }

  public static void injectAppPreferences(CardDetailsPresenter instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectStoreRepository(CardDetailsPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void injectUserRepository(CardDetailsPresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectCartRepository(CardDetailsPresenter instance, CartRepository cartRepository) {
    instance.cartRepository = cartRepository;
  }

  /**
   * These field names have no m prefix, unlike the fields set by several other presenter
   * injectors.
   */
  public static void injectAddressRepository(CardDetailsPresenter instance, AddressRepository addressRepository) {
    instance.addressRepository = addressRepository;
  }

  public static void injectPurchaseHistoryRepository(CardDetailsPresenter instance, PurchaseHistoryRepository purchaseHistoryRepository) {
    instance.purchaseHistoryRepository = purchaseHistoryRepository;
  }

  /**
   * The component goes into a field named component, not into one named after its type.
   */
  public static void injectPaymentPresenterComponent(
      CardDetailsPresenter instance, PaymentPresenterComponent paymentPresenterComponent) {
    instance.component = paymentPresenterComponent;
  }

  public static void injectWebservices(CardDetailsPresenter instance, Webservices webservices) {
    instance.webservices = webservices;
  }
}

/*
 * Static setters that put repositories, webservices and preferences into fields of a
 * ReviewOrderPresenter. Each one assigns a single field directly, with no null check and no
 * dependence on the others, so call order does not matter here. The presenter sees whatever value
 * was written last.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.Webservices;
import com.ellenia.direto.repositories.AddressRepository;
import com.ellenia.direto.repositories.BusinessHourRepository;
import com.ellenia.direto.repositories.CartRepository;
import com.ellenia.direto.repositories.InvoiceRepository;
import com.ellenia.direto.repositories.StoreRepository;
import com.ellenia.direto.repositories.UpsellItemRepository;
import com.ellenia.direto.repositories.UserRepository;

public final class ReviewOrderPresenter_MembersInjector {
  /**
   * The repository fields use the m prefix, but webservices and appPreferences do not.
   */
  public static void injectStoreRepository(
      ReviewOrderPresenter instance, StoreRepository storeRepository) {
    instance.mStoreRepository = storeRepository;
  }

  public static void injectUserRepository(
      ReviewOrderPresenter instance, UserRepository userRepository) {
    instance.mUserRepository = userRepository;
  }

  public static void injectAddressRepository(
      ReviewOrderPresenter instance, AddressRepository addressRepository) {
    instance.mAddressRepository = addressRepository;
  }

  public static void injectCartRepository(
      ReviewOrderPresenter instance, CartRepository cartRepository) {
    instance.mCartRepository = cartRepository;
  }

  public static void injectInvoiceRepository(
      ReviewOrderPresenter instance, InvoiceRepository invoiceRepository) {
    instance.mInvoiceRepository = invoiceRepository;
  }

  /**
   * BusinessHourRepository and UpsellItemRepository each go into their own m-prefixed field, like
   * the other repositories.
   */
  public static void injectBusinessHourRepository(
      ReviewOrderPresenter instance, BusinessHourRepository businessHourRepository) {
    instance.mBusinessHourRepository = businessHourRepository;
  }

  public static void injectUpsellItemRepository(
      ReviewOrderPresenter instance, UpsellItemRepository upsellItemRepository) {
    instance.mUpsellItemRepository = upsellItemRepository;
  }

  public static void injectWebservices(ReviewOrderPresenter instance, Webservices webservices) {
    instance.webservices = webservices;
  }

  /**
   * Preferences are set last in this class, but nothing here requires that order.
   */
  public static void injectAppPreferences(
      ReviewOrderPresenter instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

}

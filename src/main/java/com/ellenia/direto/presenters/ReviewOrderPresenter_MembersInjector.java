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

/**
 * Nine independent field writes with no null checks. Their order does not matter, and each field
 * is null until its method runs.
 */
public final class ReviewOrderPresenter_MembersInjector {
  public static void injectStoreRepository(
      ReviewOrderPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void injectUserRepository(
      ReviewOrderPresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectAddressRepository(
      ReviewOrderPresenter instance, AddressRepository addressRepository) {
    instance.addressRepository = addressRepository;
  }

  public static void injectCartRepository(
      ReviewOrderPresenter instance, CartRepository cartRepository) {
    instance.cartRepository = cartRepository;
  }

  public static void injectInvoiceRepository(
      ReviewOrderPresenter instance, InvoiceRepository invoiceRepository) {
    instance.invoiceRepository = invoiceRepository;
  }

  public static void injectBusinessHourRepository(
      ReviewOrderPresenter instance, BusinessHourRepository businessHourRepository) {
    instance.businessHourRepository = businessHourRepository;
  }

  public static void injectUpsellItemRepository(
      ReviewOrderPresenter instance, UpsellItemRepository upsellItemRepository) {
    instance.upsellItemRepository = upsellItemRepository;
  }

  /**
   * Besides the repositories, this presenter also receives Webservices and AppPreferences
   * directly.
   */
  public static void injectWebservices(ReviewOrderPresenter instance, Webservices webservices) {
    instance.webservices = webservices;
  }

  public static void injectAppPreferences(
      ReviewOrderPresenter instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

}

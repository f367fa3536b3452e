/*
 * Fills the dependencies of a PaymentMethodsPresenter, mostly by assigning fields directly. The
 * cart cache is the exception, because it goes through setCartItems, so any work that setter does
 * runs at injection time.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.model.entity.wrapper.CartWithItems;
import com.ellenia.direto.repositories.AddressRepository;
import com.ellenia.direto.repositories.CartRepository;
import com.ellenia.direto.repositories.InvoiceRepository;
import com.ellenia.direto.repositories.PurchaseHistoryRepository;
import com.ellenia.direto.repositories.UserRepository;
import com.ellenia.direto.utils.CachedLiveData;

public final class PaymentMethodsPresenter_MembersInjector {
  public static void injectPaymentPresenterComponent(
      PaymentMethodsPresenter instance, PaymentPresenterComponent component) {
    instance.component = component;
  }

  /**
   * Unlike the other setters, this passes a CachedLiveData wrapper rather than a plain LiveData or
   * a repository, and it calls a method instead of writing a field.
   */
  public static void injectCartWithItemsCache(
      PaymentMethodsPresenter instance, CachedLiveData<CartWithItems> cartItems) {
    instance.setCartItems(cartItems);
  }

  public static void injectCartRepository(PaymentMethodsPresenter instance, CartRepository cartRepository) {
    instance.cartRepository = cartRepository;
  }

  public static void injectUserRepository(PaymentMethodsPresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  /**
   * Purchase history and address go into m-prefixed fields, and the other dependencies do not.
   */
  public static void injectPurchaseHistoryRepository(PaymentMethodsPresenter instance, PurchaseHistoryRepository purchaseHistoryRepository) {
    instance.mPurchaseHistoryRepository = purchaseHistoryRepository;
  }

  public static void injectInvoiceRepository(PaymentMethodsPresenter instance, InvoiceRepository invoiceRepository) {
    instance.invoiceRepository = invoiceRepository;
  }

  public static void injectAddressRepository(PaymentMethodsPresenter instance, AddressRepository addressRepository) {
    instance.mAddressRepository = addressRepository;
  }
}

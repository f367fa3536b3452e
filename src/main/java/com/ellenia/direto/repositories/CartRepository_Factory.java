/*
 * Builds a new CartRepository on each get call by resolving thirteen Provider references and
 * passing the results to its constructor. The constructor is private, so create is the way in: it
 * stores the providers, and nothing is resolved until get runs. Nothing is cached here, so every
 * get call returns a fresh CartRepository. Whether the DAOs, executor, repositories and
 * Application it receives are shared instances depends only on the providers handed to create.
 */
package com.ellenia.direto.repositories;

import android.app.Application;

import com.ellenia.direto.base.Webservices;
import com.ellenia.direto.model.dao.AddressDao;
import com.ellenia.direto.model.dao.CartDao;
import com.ellenia.direto.model.dao.InvoiceDao;
import com.ellenia.direto.model.dao.ItemDao;
import com.ellenia.direto.model.dao.OptionDao;
import com.ellenia.direto.model.dao.PropertyDao;
import com.ellenia.direto.model.dao.StoreDao;
import com.ellenia.direto.model.dao.UserDao;
import com.ellenia.direto.utils.BackgroundExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CartRepository_Factory implements Factory<CartRepository> {
  /**
   * Each provider field is read only inside get, so a dependency is looked up when a
   * CartRepository is built, not when this factory is built.
   */
  private final Provider<CartDao> cartDaoProvider;

  private final Provider<StoreDao> storeDaoProvider;

  private final Provider<UserDao> userDaoProvider;

  private final Provider<InvoiceDao> invoiceDaoProvider;

  private final Provider<AddressDao> addressDaoProvider;

  private final Provider<ItemDao> itemDaoProvider;

  private final Provider<PropertyDao> propertyDaoProvider;

  private final Provider<OptionDao> optionDaoProvider;

  private final Provider<BackgroundExecutor> backgroundExecutorProvider;

  /**
   * Other repositories are supplied as providers as well, so their own construction is deferred to
   * the moment get is called.
   */
  private final Provider<InvoiceRepository> invoiceRepositoryProvider;

  private final Provider<UserRepository> userRepositoryProvider;

  private final Provider<Webservices> webservicesProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Stores the references as given with no null checks, so a null provider surfaces only as a
   * NullPointerException from get.
   */
  private CartRepository_Factory(
      Provider<CartDao> cartDaoProvider,
      Provider<StoreDao> storeDaoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<InvoiceDao> invoiceDaoProvider,
      Provider<AddressDao> addressDaoProvider,
      Provider<ItemDao> itemDaoProvider,
      Provider<PropertyDao> propertyDaoProvider,
      Provider<OptionDao> optionDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider,
      Provider<InvoiceRepository> invoiceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Webservices> webservicesProvider,
      Provider<Application> applicationProvider) {
    this.cartDaoProvider = cartDaoProvider;
    this.storeDaoProvider = storeDaoProvider;
    this.userDaoProvider = userDaoProvider;
    this.invoiceDaoProvider = invoiceDaoProvider;
    this.addressDaoProvider = addressDaoProvider;
    this.itemDaoProvider = itemDaoProvider;
    this.propertyDaoProvider = propertyDaoProvider;
    this.optionDaoProvider = optionDaoProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
    this.invoiceRepositoryProvider = invoiceRepositoryProvider;
    this.userRepositoryProvider = userRepositoryProvider;
    this.webservicesProvider = webservicesProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public CartRepository get() {
    // Calls get on each provider in CartRepository's constructor parameter order, from
    // cartDaoProvider down to applicationProvider, then hands the thirteen results over in one
    // call.
    return new CartRepository(
        cartDaoProvider.get(),
        storeDaoProvider.get(),
        userDaoProvider.get(),
        invoiceDaoProvider.get(),
        addressDaoProvider.get(),
        itemDaoProvider.get(),
        propertyDaoProvider.get(),
        optionDaoProvider.get(),
        backgroundExecutorProvider.get(),
        invoiceRepositoryProvider.get(),
        userRepositoryProvider.get(),
        webservicesProvider.get(),
        applicationProvider.get());
  }

  /**
   * Static entry point that returns the Factory interface type, so callers depend on
   * Factory<CartRepository> rather than on this class.
   */
  public static Factory<CartRepository> create(
      Provider<CartDao> cartDaoProvider,
      Provider<StoreDao> storeDaoProvider,
      Provider<UserDao> userDaoProvider,
      Provider<InvoiceDao> invoiceDaoProvider,
      Provider<AddressDao> addressDaoProvider,
      Provider<ItemDao> itemDaoProvider,
      Provider<PropertyDao> propertyDaoProvider,
      Provider<OptionDao> optionDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider,
      Provider<InvoiceRepository> invoiceRepositoryProvider,
      Provider<UserRepository> userRepositoryProvider,
      Provider<Webservices> webservicesProvider,
      Provider<Application> applicationProvider) {
    // Wraps the providers unchanged; no dependency is resolved at this point.
    return new CartRepository_Factory(
        cartDaoProvider,
        storeDaoProvider,
        userDaoProvider,
        invoiceDaoProvider,
        addressDaoProvider,
        itemDaoProvider,
        propertyDaoProvider,
        optionDaoProvider,
        backgroundExecutorProvider,
        invoiceRepositoryProvider,
        userRepositoryProvider,
        webservicesProvider,
        applicationProvider);
  }
}

/*
 * Builds AddressRepository instances for Dagger: create keeps the two providers, and each get asks
 * both for a value and passes them to the repository constructor.
 */
package com.ellenia.direto.repositories;

import com.ellenia.direto.model.dao.AddressDao;
import com.ellenia.direto.utils.BackgroundExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AddressRepository_Factory implements Factory<AddressRepository> {
  private final Provider<AddressDao> addressDaoProvider;

  private final Provider<BackgroundExecutor> backgroundExecutorProvider;

  /**
   * Private, so create is the only way to obtain this factory.
   */
  private AddressRepository_Factory(
      Provider<AddressDao> addressDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    this.addressDaoProvider = addressDaoProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
  }

  @Override
  public AddressRepository get() {
    // Each call makes a new repository, with arguments in the constructor's order: DAO first, then
    // executor.
    return new AddressRepository(
        addressDaoProvider.get(),
        backgroundExecutorProvider.get());
  }

  public static Factory<AddressRepository> create(
      Provider<AddressDao> addressDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    return new AddressRepository_Factory(
        addressDaoProvider,
        backgroundExecutorProvider);
  }
}

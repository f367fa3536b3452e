/*
 * Builds StoreRepository instances for Dagger from a StoreDao provider and a BackgroundExecutor
 * provider, which create holds and each get call reads.
 */
package com.ellenia.direto.repositories;

import com.ellenia.direto.model.dao.StoreDao;
import com.ellenia.direto.utils.BackgroundExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class StoreRepository_Factory implements Factory<StoreRepository> {
  private final Provider<StoreDao> storeDaoProvider;

  private final Provider<BackgroundExecutor> backgroundExecutorProvider;

  /**
   * Private, so use create.
   */
  private StoreRepository_Factory(
      Provider<StoreDao> storeDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    this.storeDaoProvider = storeDaoProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
  }

  @Override
  public StoreRepository get() {
    // Builds a fresh repository on each call from the DAO and executor the providers give at that
    // moment.
    return new StoreRepository(
        storeDaoProvider.get(),
        backgroundExecutorProvider.get());
  }

  /**
   * Returns a new factory on each call.
   */
  public static Factory<StoreRepository> create(
      Provider<StoreDao> storeDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    return new StoreRepository_Factory(
        storeDaoProvider,
        backgroundExecutorProvider);
  }
}

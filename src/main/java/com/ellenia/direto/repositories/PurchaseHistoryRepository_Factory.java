/*
 * Builds PurchaseHistoryRepository instances for Dagger. create stores a DAO provider and a
 * background executor provider, and each get call reads both, in that order, and passes the
 * results to a new repository.
 */
package com.ellenia.direto.repositories;

import com.ellenia.direto.model.dao.PurchaseHistoryDao;
import com.ellenia.direto.utils.BackgroundExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PurchaseHistoryRepository_Factory implements Factory<PurchaseHistoryRepository> {
  private final Provider<PurchaseHistoryDao> purchaseHistoryDaoProvider;

  private final Provider<BackgroundExecutor> backgroundExecutorProvider;

  /**
   * Private, so instances come only from create.
   */
  private PurchaseHistoryRepository_Factory(
      Provider<PurchaseHistoryDao> purchaseHistoryDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    this.purchaseHistoryDaoProvider = purchaseHistoryDaoProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
  }

  @Override
  public PurchaseHistoryRepository get() {
    // Nothing is cached: two get calls give two repositories, though they may share a DAO or
    // executor if the providers return the same one.
    return new PurchaseHistoryRepository(
        purchaseHistoryDaoProvider.get(),
        backgroundExecutorProvider.get());
  }

  public static Factory<PurchaseHistoryRepository> create(
      Provider<PurchaseHistoryDao> purchaseHistoryDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    return new PurchaseHistoryRepository_Factory(
        purchaseHistoryDaoProvider,
        backgroundExecutorProvider);
  }
}

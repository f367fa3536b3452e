/*
 * Builds InvoiceRepository instances for Dagger: create wraps the DAO and background executor
 * providers, and get reads both and hands them to the repository constructor.
 */
package com.ellenia.direto.repositories;

import com.ellenia.direto.model.dao.InvoiceDao;
import com.ellenia.direto.utils.BackgroundExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class InvoiceRepository_Factory implements Factory<InvoiceRepository> {
  private final Provider<InvoiceDao> invoiceDaoProvider;

  private final Provider<BackgroundExecutor> backgroundExecutorProvider;

  /**
   * Private, so create is the only entry point.
   */
  private InvoiceRepository_Factory(
      Provider<InvoiceDao> invoiceDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    this.invoiceDaoProvider = invoiceDaoProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
  }

  @Override
  public InvoiceRepository get() {
    // Every call constructs a separate repository; the DAO comes first and the executor second, as
    // the constructor takes them.
    return new InvoiceRepository(
        invoiceDaoProvider.get(),
        backgroundExecutorProvider.get());
  }

  public static Factory<InvoiceRepository> create(
      Provider<InvoiceDao> invoiceDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    return new InvoiceRepository_Factory(
        invoiceDaoProvider,
        backgroundExecutorProvider);
  }
}

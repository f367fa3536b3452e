/*
 * Supplies InvoiceDao to Dagger: the factory keeps only the AppDatabase provider, and each get()
 * resolves the database through it, passes that to DatabaseModule.getInvoiceDao and returns the
 * result, throwing NullPointerException with the given message if it is null.
 */
package com.ellenia.direto.modules;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.model.dao.InvoiceDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesInvoiceDaoFactory implements Factory<InvoiceDao> {
  private final javax.inject.Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvidesInvoiceDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  public static Factory<InvoiceDao> create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvidesInvoiceDaoFactory(dbProvider);
  }

  @Override
  public InvoiceDao get() {
    return Preconditions.checkNotNull(
            DatabaseModule.getInvoiceDao(dbProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

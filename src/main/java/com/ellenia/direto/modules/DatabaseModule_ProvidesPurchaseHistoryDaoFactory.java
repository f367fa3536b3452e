/*
 * Supplies PurchaseHistoryDao to Dagger: the factory keeps only the AppDatabase provider, and each
 * get() resolves the database through it, passes that to DatabaseModule.getPurchaseHistoryDao and
 * returns the result, throwing NullPointerException with the given message if it is null; nothing
 * is kept between calls.
 */
package com.ellenia.direto.modules;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.model.dao.PurchaseHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesPurchaseHistoryDaoFactory implements Factory<PurchaseHistoryDao> {
  private final javax.inject.Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvidesPurchaseHistoryDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  public static Factory<PurchaseHistoryDao> create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvidesPurchaseHistoryDaoFactory(dbProvider);
  }

  @Override
  public PurchaseHistoryDao get() {
    return Preconditions.checkNotNull(
            DatabaseModule.getPurchaseHistoryDao(dbProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies StoreDao to Dagger: the factory keeps only the AppDatabase provider, and each get()
 * resolves the database through it, passes that to DatabaseModule.getStoreDao and returns the
 * result, throwing NullPointerException with the given message if it is null.
 */
package com.ellenia.direto.modules;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.model.dao.StoreDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesStoreDaoFactory implements Factory<StoreDao> {
  private final javax.inject.Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvidesStoreDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  public static Factory<StoreDao> create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvidesStoreDaoFactory(dbProvider);
  }

  @Override
  public StoreDao get() {
    return Preconditions.checkNotNull(
            DatabaseModule.getStoreDao(dbProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies CartDao to Dagger: the factory keeps only the AppDatabase provider, and each get()
 * resolves the database through it, passes that to DatabaseModule.getCartDao and returns the
 * result, throwing NullPointerException with the given message if it is null.
 */
package com.ellenia.direto.modules;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.model.dao.CartDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesCartDaoFactory implements Factory<CartDao> {
  private final javax.inject.Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvidesCartDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  public static Factory<CartDao> create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvidesCartDaoFactory(dbProvider);
  }

  @Override
  public CartDao get() {
    return Preconditions.checkNotNull(
            DatabaseModule.getCartDao(dbProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

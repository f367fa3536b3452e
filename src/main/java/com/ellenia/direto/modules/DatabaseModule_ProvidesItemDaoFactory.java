/*
 * Supplies ItemDao to Dagger: the factory keeps only the AppDatabase provider, and each get()
 * resolves the database through it, passes that to DatabaseModule.getItemDao and returns the
 * result, throwing NullPointerException with the given message if it is null.
 */
package com.ellenia.direto.modules;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.model.dao.ItemDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesItemDaoFactory implements Factory<ItemDao> {
  private final javax.inject.Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvidesItemDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  public static Factory<ItemDao> create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvidesItemDaoFactory(dbProvider);
  }

  @Override
  public ItemDao get() {
    return Preconditions.checkNotNull(
            DatabaseModule.getItemDao(dbProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

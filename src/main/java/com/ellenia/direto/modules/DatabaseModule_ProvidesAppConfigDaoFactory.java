/*
 * Supplies AppConfigDao to Dagger: the factory keeps only the AppDatabase provider, and each get()
 * resolves the database through it, passes that to DatabaseModule.getAppConfigDao and returns the
 * result, throwing NullPointerException with the given message if it is null.
 */
package com.ellenia.direto.modules;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.model.dao.AppConfigDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesAppConfigDaoFactory implements Factory<AppConfigDao> {
  private final javax.inject.Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvidesAppConfigDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  public static Factory<AppConfigDao> create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvidesAppConfigDaoFactory(dbProvider);
  }

  @Override
  public AppConfigDao get() {
    return Preconditions.checkNotNull(
            DatabaseModule.getAppConfigDao(dbProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies OptionDao to Dagger: the factory keeps only the AppDatabase provider, and each get()
 * resolves the database through it, passes that to DatabaseModule.getOptionDao and returns the
 * result, throwing NullPointerException with the given message if it is null.
 */
package com.ellenia.direto.modules;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.model.dao.OptionDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesOptionDaoFactory implements Factory<OptionDao> {
  private final javax.inject.Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvidesOptionDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  public static Factory<OptionDao> create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvidesOptionDaoFactory(dbProvider);
  }

  @Override
  public OptionDao get() {
    return Preconditions.checkNotNull(
            DatabaseModule.getOptionDao(dbProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

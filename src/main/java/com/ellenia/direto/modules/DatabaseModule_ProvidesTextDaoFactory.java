/*
 * Factory that gives out the TextDao of the database from its provider, by calling
 * DatabaseModule.getTextDao.
 */
package com.ellenia.direto.modules;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.model.dao.TextDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesTextDaoFactory implements Factory<TextDao> {
  private final javax.inject.Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvidesTextDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  public static Factory<TextDao> create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvidesTextDaoFactory(dbProvider);
  }

  @Override
  public TextDao get() {
    // The database provider is asked again on each get, and a null DAO throws NullPointerException
    // instead of being returned.
    return Preconditions.checkNotNull(
            DatabaseModule.getTextDao(dbProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Supplies UserDao to Dagger: the factory keeps only the AppDatabase provider, and each get()
 * resolves the database through it, passes that to DatabaseModule.getUserDao and returns the
 * result, throwing NullPointerException with the given message if it is null.
 */
package com.ellenia.direto.modules;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.model.dao.UserDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesUserDaoFactory implements Factory<UserDao> {
  private final javax.inject.Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvidesUserDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  public static Factory<UserDao> create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvidesUserDaoFactory(dbProvider);
  }

  @Override
  public UserDao get() {
    return Preconditions.checkNotNull(
            DatabaseModule.getUserDao(dbProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

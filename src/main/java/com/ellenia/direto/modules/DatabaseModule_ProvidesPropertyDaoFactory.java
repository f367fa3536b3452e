/*
 * Supplies PropertyDao to Dagger: the factory keeps only the AppDatabase provider, and each get()
 * resolves the database through it, passes that to DatabaseModule.getPropertyDao and returns the
 * result, throwing NullPointerException with the given message if it is null.
 */
package com.ellenia.direto.modules;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.model.dao.PropertyDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesPropertyDaoFactory implements Factory<PropertyDao> {
  private final javax.inject.Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvidesPropertyDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  public static Factory<PropertyDao> create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvidesPropertyDaoFactory(dbProvider);
  }

  @Override
  public PropertyDao get() {
    return Preconditions.checkNotNull(
            DatabaseModule.getPropertyDao(dbProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

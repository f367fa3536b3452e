/*
 * Supplies AddressDao to Dagger: the factory keeps only the AppDatabase provider, and each get()
 * resolves the database through it, passes that to DatabaseModule.getAddressDao and returns the
 * result, throwing NullPointerException with the given message if it is null.
 */
package com.ellenia.direto.modules;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.model.dao.AddressDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseModule_ProvidesAddressDaoFactory implements Factory<AddressDao> {
  private final javax.inject.Provider<AppDatabase> dbProvider;

  private DatabaseModule_ProvidesAddressDaoFactory(Provider<AppDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  public static Factory<AddressDao> create(Provider<AppDatabase> dbProvider) {
    return new DatabaseModule_ProvidesAddressDaoFactory(dbProvider);
  }

  @Override
  public AddressDao get() {
    return Preconditions.checkNotNull(
            DatabaseModule.getAddressDao(dbProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

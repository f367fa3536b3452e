/*
 * Factory that builds the AppDatabase by passing the application from its provider to
 * DatabaseConfigModule.provideDatabase.
 */
package com.ellenia.direto.modules;

import com.ellenia.direto.base.AppDatabase;
import com.ellenia.direto.base.DeliveryApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DatabaseConfigModule_ProvidesMainDatabaseFactory implements Factory<AppDatabase>
{
  private final javax.inject.Provider<DeliveryApplication> appProvider;

  private DatabaseConfigModule_ProvidesMainDatabaseFactory(Provider<DeliveryApplication>
      appProvider) {
    this.appProvider = appProvider;
  }

  /**
   * Each create call makes a new factory, and the provider is read only when get runs.
   */
  public static Factory<AppDatabase> create(Provider<DeliveryApplication> appProvider) {
    return new DatabaseConfigModule_ProvidesMainDatabaseFactory(appProvider);
  }

  @Override
  public AppDatabase get() {
    // Each get calls provideDatabase again and fails with NullPointerException if the result is
    // null.
    return Preconditions.checkNotNull(
            DatabaseConfigModule.provideDatabase(appProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * One shared factory that supplies AppPreferences by calling AppModule.getAppPreferences on each
 * get. A null result throws NullPointerException with the given message and is never returned.
 */
package com.ellenia.direto.modules;

import com.ellenia.direto.base.AppPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesAppPreferencesFactory implements Factory<AppPreferences> {
  private static final AppModule_ProvidesAppPreferencesFactory INSTANCE =
      new AppModule_ProvidesAppPreferencesFactory();

  public static Factory<AppPreferences> create() {
    return INSTANCE;
  }

  @Override
  public AppPreferences get() {
    return Preconditions.checkNotNull(
            AppModule.getAppPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Hands Dagger the Android Application: the one static instance holds no state, and each get()
 * calls AppModule.getAndroidApplication() anew, throwing NullPointerException with the given
 * message if that returns null.
 */
package com.ellenia.direto.modules;

import android.app.Application;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesApplicationFactory implements Factory<Application> {
  private static final AppModule_ProvidesApplicationFactory INSTANCE = new AppModule_ProvidesApplicationFactory();

  public static Factory<Application> create() {
    return INSTANCE;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(
        AppModule.getAndroidApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Hands Dagger the DeliveryApplication from AppModule.getApplication(), checked for null on each
 * get() with a NullPointerException carrying the given message.
 */
package com.ellenia.direto.modules;

import com.ellenia.direto.base.DeliveryApplication;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class AppModule_ProvidesDeliveryApplicationFactory implements Factory<DeliveryApplication> {
  /**
   * One shared instance serves every caller, since the factory keeps no fields of its own.
   */
  private static final AppModule_ProvidesDeliveryApplicationFactory INSTANCE = new AppModule_ProvidesDeliveryApplicationFactory();

  public static Factory<DeliveryApplication> create() {
    return INSTANCE;
  }

  @Override
  public DeliveryApplication get() {
    return Preconditions.checkNotNull(
        AppModule.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }
}

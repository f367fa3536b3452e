/*
 * Supplies Webservices to Dagger: the factory keeps only the DeliveryApplication provider, and
 * each get() first resolves the application through it, then passes it to
 * AppModule.getWebservices, throwing NullPointerException with the given message if the result is
 * null.
 */
package com.ellenia.direto.modules;

import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.Webservices;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvidesWebservicesFactory implements Factory<Webservices> {
  private final Provider<DeliveryApplication> applicationProvider;

  private AppModule_ProvidesWebservicesFactory(Provider<DeliveryApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  public static Factory<Webservices> create(Provider<DeliveryApplication> applicationProvider) {
    return new AppModule_ProvidesWebservicesFactory(applicationProvider);
  }

  @Override
  public Webservices get() {
    // Nothing is cached here; every call repeats both steps.
    return Preconditions.checkNotNull(
        AppModule.getWebservices(applicationProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
  }
}

/*
 * Builds BusinessHourRepository instances for Dagger from a provider of the DeliveryApplication.
 */
package com.ellenia.direto.repositories;

import com.ellenia.direto.base.DeliveryApplication;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class BusinessHourRepository_Factory implements Factory<BusinessHourRepository> {
  private final Provider<DeliveryApplication> applicationProvider;

  /**
   * Reached only through create.
   */
  private BusinessHourRepository_Factory(
      Provider<DeliveryApplication> applicationProvider) {
    this.applicationProvider = applicationProvider;
  }

  @Override
  public BusinessHourRepository get() {
    // Makes a new repository on each get call from whatever the application provider returns then;
    // the factory keeps no instance.
    return new BusinessHourRepository(
        applicationProvider.get());
  }

  public static Factory<BusinessHourRepository> create(
      Provider<DeliveryApplication> applicationProvider) {
    return new BusinessHourRepository_Factory(
        applicationProvider);
  }
}

/*
 * Sets the application's appConfigRepository field directly from the repository passed in.
 */
package com.ellenia.direto.base;

import com.ellenia.direto.repositories.AppConfigRepository;

public final class DeliveryApplication_MembersInjector {
  public static void injectAppConfigRepository(
      DeliveryApplication instance, AppConfigRepository appConfigRepository) {
    instance.appConfigRepository = appConfigRepository;
  }
}

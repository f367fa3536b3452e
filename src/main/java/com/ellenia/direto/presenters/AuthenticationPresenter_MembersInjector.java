/*
 * Each inject method writes one of the presenter's three fields directly, with no null check and
 * no order between them, so the fields cannot be private; the presenter is only fully filled once
 * all three have been called.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.repositories.StoreRepository;
import com.ellenia.direto.repositories.UserRepository;

public final class AuthenticationPresenter_MembersInjector {
  public static void injectStoreRepository(
      AuthenticationPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void injectUserRepository(
      AuthenticationPresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }

  public static void injectAppPreferences(
      AuthenticationPresenter instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }
}

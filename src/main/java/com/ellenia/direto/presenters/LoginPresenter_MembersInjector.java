/*
 * Static setters that write the preferences and the store and user repositories into a
 * LoginPresenter. injectRemoteSource is the setter that assigns appPreferences. Each setter is a
 * plain assignment, and they may run in any order.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.repositories.StoreRepository;
import com.ellenia.direto.repositories.UserRepository;

public final class LoginPresenter_MembersInjector {
  public static void injectRemoteSource(
      LoginPresenter instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectStoreRepository(
      LoginPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }

  public static void injectUserRepository(
      LoginPresenter instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}

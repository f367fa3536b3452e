/*
 * Sets SignUpPresenter's two repository fields from outside the class, one static method per
 * field, each a plain assignment.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.repositories.StoreRepository;
import com.ellenia.direto.repositories.UserRepository;

public final class SignUpPresenter_MembersInjector {
  public static void injectUserRepository(
      SignUpPresenter instance, UserRepository userRepository) {
    // Writing the field directly requires it to be visible within this package.
    instance.userRepository = userRepository;
  }

  public static void injectStoreRepository(
      SignUpPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}

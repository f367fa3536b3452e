/*
 * Copies a UserRepository into the package-visible field of a StoreActivity, for the injection
 * component to call.
 */
package com.ellenia.direto.activities;

import com.ellenia.direto.repositories.UserRepository;

public final class StoreActivity_MembersInjector {
  public static void injectUserRepository(
      StoreActivity instance, UserRepository userRepository) {
    instance.userRepository = userRepository;
  }
}

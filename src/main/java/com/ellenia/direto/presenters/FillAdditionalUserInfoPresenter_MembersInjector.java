/*
 * Assigns the store and user repositories to the m-prefixed fields of a
 * FillAdditionalUserInfoPresenter, and each call only overwrites its own field.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.repositories.StoreRepository;
import com.ellenia.direto.repositories.UserRepository;

public final class FillAdditionalUserInfoPresenter_MembersInjector {
  public static void injectStoreRepository(
      FillAdditionalUserInfoPresenter instance, StoreRepository storeRepository) {
    instance.mStoreRepository = storeRepository;
  }

  public static void injectUserRepository(
      FillAdditionalUserInfoPresenter instance, UserRepository userRepository) {
    instance.mUserRepository = userRepository;
  }
}

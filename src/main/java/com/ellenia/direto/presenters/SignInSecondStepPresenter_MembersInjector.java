/*
 * Static setters for a SignInSecondStepPresenter. The cached store LiveData goes into
 * mStoreCachedLiveData and the user repository into mUserRepository. Each is a plain assignment,
 * and they may run in any order.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.model.entity.Store;
import com.ellenia.direto.repositories.UserRepository;
import com.ellenia.direto.utils.CachedLiveData;

public final class SignInSecondStepPresenter_MembersInjector {
  public static void injectStoreLiveData(
      SignInSecondStepPresenter instance, CachedLiveData<Store> storeLiveData) {
    instance.mStoreCachedLiveData = storeLiveData;
  }

  public static void injectUserRepository(
      SignInSecondStepPresenter instance, UserRepository userRepository) {
    instance.mUserRepository = userRepository;
  }
}

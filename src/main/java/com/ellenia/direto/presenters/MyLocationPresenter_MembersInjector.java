/*
 * Puts a StoreRepository into the storeRepository field of a MyLocationPresenter.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.repositories.StoreRepository;

public final class MyLocationPresenter_MembersInjector {
  public static void injectStoreRepository(
      MyLocationPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}

/*
 * Static setter that writes the store repository into the storeRepository field of a
 * MyStreetPresenter.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.repositories.StoreRepository;

public final class MyStreetPresenter_MembersInjector {
  public static void injectStoreRepository(
      MyStreetPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}

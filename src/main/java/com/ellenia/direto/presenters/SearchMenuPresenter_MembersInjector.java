/*
 * Static setter that writes the store repository into the storeRepository field of a
 * SearchMenuPresenter.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.repositories.StoreRepository;

public final class SearchMenuPresenter_MembersInjector {
  public static void injectStoreRepository(
      SearchMenuPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}

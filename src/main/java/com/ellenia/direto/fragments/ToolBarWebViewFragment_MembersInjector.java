/*
 * Hands a StoreRepository to a ToolBarWebViewFragment by writing its storeRepository field
 * directly.
 */
package com.ellenia.direto.fragments;

import com.ellenia.direto.repositories.StoreRepository;

public final class ToolBarWebViewFragment_MembersInjector {
  public static void injectStoreRepository(
      ToolBarWebViewFragment instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}

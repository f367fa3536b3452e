/*
 * Static setters that write the web service client, the preferences and the store repository into
 * the lateinit fields of a NotificationsPresenter. Each is a plain assignment, in any order.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.Webservices;
import com.ellenia.direto.repositories.StoreRepository;

public final class NotificationsPresenter_MembersInjector {
  public static void injectWebservices(
      NotificationsPresenter instance, Webservices webservices) {
    instance.webservices = webservices;
  }

  public static void injectAppPreferences(
      NotificationsPresenter instance, AppPreferences appPreferences) {
    instance.appPreferences = appPreferences;
  }

  public static void injectStoreRepository(
      NotificationsPresenter instance, StoreRepository storeRepository) {
    instance.storeRepository = storeRepository;
  }
}

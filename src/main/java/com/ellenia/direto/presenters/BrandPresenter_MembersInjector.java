/*
 * Writes the AppVersionChecker straight into a BrandPresenter field, so that field must not be
 * private.
 */
package com.ellenia.direto.presenters;

import com.ellenia.direto.utils.AppVersionChecker;

public final class BrandPresenter_MembersInjector {
  public static void injectAppVersionChecker(
      BrandPresenter instance, AppVersionChecker appVersionChecker) {
    instance.mAppVersionChecker = appVersionChecker;
  }
}

/*
 * Builds AppConfigRepository instances for Dagger from three providers: a DAO, the background
 * executor and the web services. create stores them, and each get call reads all three in that
 * order and constructs a fresh repository.
 */
package com.ellenia.direto.repositories;

import com.ellenia.direto.base.Webservices;
import com.ellenia.direto.model.dao.AppConfigDao;
import com.ellenia.direto.utils.BackgroundExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AppConfigRepository_Factory implements Factory<AppConfigRepository> {
  private final Provider<AppConfigDao> appConfigDaoProvider;

  private final Provider<BackgroundExecutor> backgroundExecutorProvider;

  private final Provider<Webservices> webservicesProvider;

  /**
   * Private constructor, so callers go through create.
   */
  private AppConfigRepository_Factory(
      Provider<AppConfigDao> appConfigDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider,
      Provider<Webservices> webservicesProvider) {
    this.appConfigDaoProvider = appConfigDaoProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
    this.webservicesProvider = webservicesProvider;
  }

  @Override
  public AppConfigRepository get() {
    // Nothing is cached here: two get calls give two repositories, each built from what the
    // providers return at that moment.
    return new AppConfigRepository(
        appConfigDaoProvider.get(),
        backgroundExecutorProvider.get(),
        webservicesProvider.get());
  }

  /**
   * Parameter order matches the fields and the repository's constructor.
   */
  public static Factory<AppConfigRepository> create(
      Provider<AppConfigDao> appConfigDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider,
      Provider<Webservices> webservicesProvider) {
    return new AppConfigRepository_Factory(
        appConfigDaoProvider,
        backgroundExecutorProvider,
        webservicesProvider);
  }
}

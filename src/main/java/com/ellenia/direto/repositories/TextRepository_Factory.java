/*
 * Builds a new TextRepository on each get call by resolving six Provider references and passing
 * the results to its constructor. create stores the providers behind a private constructor, and
 * each one is resolved only inside get. Because a StoreRepository comes in through a provider,
 * constructing a TextRepository also brings in whatever that provider yields at that moment.
 */
package com.ellenia.direto.repositories;

import android.app.Application;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.Webservices;
import com.ellenia.direto.model.dao.TextDao;
import com.ellenia.direto.utils.BackgroundExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class TextRepository_Factory implements Factory<TextRepository> {
  private final Provider<Webservices> webservicesProvider;

  private final Provider<TextDao> textDaoProvider;

  private final Provider<Application> applicationProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  /**
   * A repository dependency, so a TextRepository can read store data through StoreRepository.
   */
  private final Provider<StoreRepository> storeRepositoryProvider;

  private final Provider<BackgroundExecutor> backgroundExecutorProvider;

  /**
   * Keeps the references without checks; a null provider fails only later, when get calls it.
   */
  private TextRepository_Factory(
      Provider<Webservices> webservicesProvider,
      Provider<TextDao> textDaoProvider,
      Provider<Application> applicationProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    this.webservicesProvider = webservicesProvider;
    this.textDaoProvider = textDaoProvider;
    this.applicationProvider = applicationProvider;
    this.appPreferencesProvider = appPreferencesProvider;
    this.storeRepositoryProvider = storeRepositoryProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
  }

  @Override
  public TextRepository get() {
    // Argument order follows TextRepository's constructor: webservices, DAO, application,
    // preferences, store repository, executor.
    return new TextRepository(
        webservicesProvider.get(),
        textDaoProvider.get(),
        applicationProvider.get(),
        appPreferencesProvider.get(),
        storeRepositoryProvider.get(),
        backgroundExecutorProvider.get());
  }

  /**
   * Returns the Factory interface type, and no dependency is resolved until get is called.
   */
  public static Factory<TextRepository> create(
      Provider<Webservices> webservicesProvider,
      Provider<TextDao> textDaoProvider,
      Provider<Application> applicationProvider,
      Provider<AppPreferences> appPreferencesProvider,
      Provider<StoreRepository> storeRepositoryProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider) {
    return new TextRepository_Factory(
        webservicesProvider,
        textDaoProvider,
        applicationProvider,
        appPreferencesProvider,
        storeRepositoryProvider,
        backgroundExecutorProvider);
  }
}

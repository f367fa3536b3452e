/*
 * Builds UserRepository instances for Dagger from three providers: the user DAO, the background
 * executor and AppPreferences. create holds them, and each get call reads all three and passes
 * them to a new repository.
 */
package com.ellenia.direto.repositories;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.model.dao.UserDao;
import com.ellenia.direto.utils.BackgroundExecutor;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class UserRepository_Factory implements Factory<UserRepository> {
  private final Provider<UserDao> userDaoProvider;

  private final Provider<BackgroundExecutor> backgroundExecutorProvider;

  private final Provider<AppPreferences> appPreferencesProvider;

  /**
   * Private constructor, so create is the entry point.
   */
  private UserRepository_Factory(
      Provider<UserDao> userDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    this.userDaoProvider = userDaoProvider;
    this.backgroundExecutorProvider = backgroundExecutorProvider;
    this.appPreferencesProvider = appPreferencesProvider;
  }

  @Override
  public UserRepository get() {
    // Argument order must match UserRepository's constructor: DAO, executor, then preferences. The
    // factory itself keeps no repository between calls.
    return new UserRepository(
        userDaoProvider.get(),
        backgroundExecutorProvider.get(),
        appPreferencesProvider.get());
  }

  /**
   * Each call returns a separate factory.
   */
  public static Factory<UserRepository> create(
      Provider<UserDao> userDaoProvider,
      Provider<BackgroundExecutor> backgroundExecutorProvider,
      Provider<AppPreferences> appPreferencesProvider) {
    return new UserRepository_Factory(
        userDaoProvider,
        backgroundExecutorProvider,
        appPreferencesProvider);
  }
}

/*
 * Dagger factory for BackgroundExecutor: create always returns the one shared INSTANCE, while get
 * builds a new executor object on each call.
 */
package com.ellenia.direto.utils;

import dagger.internal.Factory;

public final class BackgroundExecutor_Factory implements Factory<BackgroundExecutor> {
  private static final BackgroundExecutor_Factory INSTANCE = new BackgroundExecutor_Factory();

  @Override
  public BackgroundExecutor get() {
    // Separate objects still share the companion's single worker thread, so all their tasks run in
    // one queue.
    return new BackgroundExecutor();
  }

  public static Factory<BackgroundExecutor> create() {
    return INSTANCE;
  }
}

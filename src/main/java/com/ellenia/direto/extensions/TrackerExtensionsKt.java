/*
 * Sends Google Analytics screen views and events; when the tracker is null, nothing is sent.
 */
package com.ellenia.direto.extensions;

import com.ellenia.direto.repositories.UserRepository;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public final class TrackerExtensionsKt {

  public static final void trackScreen(Tracker tracker, String screenName) {
    if (tracker != null) {
      // The screen name stays set on the tracker, so the hit below carries it, and so do later
      // hits.
      tracker.setScreenName(screenName);

    }
    if (tracker != null) {
      tracker.send(new HitBuilders.ScreenViewBuilder()
          .build());

    }
  }

  public static final void trackEvent(Tracker tracker, String category, String action) {
    // For example, category "cart" and action "add" send the action "cart__add". The value is 1
    // when a user is logged in and 0 otherwise.
    String label = category + "__" + action;
    if (tracker != null) {
      tracker.send(new HitBuilders.EventBuilder().setCategory(category).setAction(label).setLabel("com.example.storeapp")
          .setValue(UserRepository.Companion.isLoggedIn() ? 1L : 0L)
          .build());

    }
  }

}

/*
 * Installs a Toolbar as an activity's action bar and shows the up arrow. The navigation icon runs
 * the activity's beforeNavigateBack step and then onBackPressed. A null activity or toolbar skips
 * only the steps that need it.
 */
package com.ellenia.direto.extensions;

import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;

public final class ToolbarExtensionsKt {

  public static final void setupToolbar(final Toolbar toolbar, AppCompatActivity appCompatActivity) {
    if (appCompatActivity != null) {
      appCompatActivity.setSupportActionBar(toolbar);
    }

    if (appCompatActivity != null) {
      ActionBar actionBar = appCompatActivity.getSupportActionBar();

      if (actionBar != null) {
        actionBar.setDisplayHomeAsUpEnabled(true);
      }
    }

    if (toolbar != null) {
      toolbar.setNavigationOnClickListener(new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
          if (appCompatActivity != null) {
            // The order matters: this step runs first, then the normal back handling.
            ActivityExtensionsKt.beforeNavigateBack(appCompatActivity);
          }

          if (appCompatActivity != null) {
            appCompatActivity.onBackPressed();
          }
        }
      });
    }

  }

}

/*
 * Looks up the progress bar, web view and toolbar in the fragment's inflated view and stores them
 * on the fragment's fields, then clears those fields again when unbind is called. Each lookup is
 * optional, so a layout that lacks one of the ids leaves that field null instead of failing.
 */
package com.ellenia.direto.fragments;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.dreamPizzas.R;

public class AboutUsFragment_ViewBinding implements Unbinder {
  private AboutUsFragment target;

  public AboutUsFragment_ViewBinding(AboutUsFragment target, View source) {
    this.target = target;

    target.mLoading = Utils.findOptionalViewAsType(source, R.id.loading, "field 'mLoading'", ProgressBar.class);
    target.mWebView = Utils.findOptionalViewAsType(source, com.ellenia.direto.R.id.webview, "field 'mWebView'", WebView.class);
    target.mToolbar = Utils.findOptionalViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
  }

  @Override
  public void unbind() {
    AboutUsFragment target = this.target;
    // A second unbind fails here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLoading = null;
    target.mWebView = null;
    target.mToolbar = null;
  }
}

/*
 * Binds a login fragment's form: email and password inputs with their wrappers, the login and
 * Facebook login buttons, a container and a loading view. The inputs, wrappers and Facebook button
 * are required and type-checked, so a layout that lacks any of them fails in the constructor. The
 * container, login button and loading view use plain findViewById and stay null when their ids are
 * absent, so code that reads them can meet null.
 */
package com.ellenia.direto.fragments;

import android.support.design.widget.TextInputLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.direto.R;
import com.facebook.login.widget.LoginButton;

public final class LoginFragment_ViewBinding implements Unbinder {

  private LoginFragment target;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    target.mContainer = source.findViewById(R.id.container_login);
    target.mEmailWrapper = Utils.findRequiredViewAsType(source, com.ellenia.dreamPizzas.R.id.email_wrapper, "field 'mEmailWrapper'", TextInputLayout.class);
    target.mEmail = Utils.findRequiredViewAsType(source, com.ellenia.dreamPizzas.R.id.email, "field 'mEmail'", TextView.class);
    target.mPasswordWrapper = Utils.findRequiredViewAsType(source, R.id.password_wrapper, "field 'mPasswordWrapper'", TextInputLayout.class);
    target.mPassword = Utils.findRequiredViewAsType(source, com.ellenia.dreamPizzas.R.id.password, "field 'mPassword'", TextView.class);
    target.mLoginButton = source.findViewById(com.ellenia.dreamPizzas.R.id.login_button);
    target.mFacebookLoginButton = Utils.findRequiredViewAsType(source, com.ellenia.dreamPizzas.R.id.facebook_login_button, "field 'mFacebookLoginButton'", LoginButton.class);
    target.mLoading = source.findViewById(com.ellenia.dreamPizzas.R.id.loading);
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // Throwing on a repeated unbind makes a double release visible instead of letting it pass
    // unnoticed.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContainer = null;
    target.mEmailWrapper = null;
    target.mEmail = null;
    target.mPasswordWrapper = null;
    target.mPassword = null;
    target.mLoginButton = null;
    target.mFacebookLoginButton = null;
    target.mLoading = null;
  }
}

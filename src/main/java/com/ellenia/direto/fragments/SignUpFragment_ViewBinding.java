/*
 * Binds a fragment's sign-up form: name, document, email, telephone, birthday and password inputs
 * with their TextInputLayout wrappers, two reset-password buttons, the Facebook sign-in button,
 * the terms text and checkbox, the scroll view, a loading view and the sign-up button. The
 * constructor must run against the inflated root view before the fragment reads any field, and
 * unbind may be called at most once, after the views are no longer used.
 */
package com.ellenia.direto.fragments;

import android.support.design.widget.TextInputLayout;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ellenia.direto.widgets.GenericMaskedInput;
import com.ellenia.dreamPizzas.R;
import com.facebook.login.widget.LoginButton;

public final class SignUpFragment_ViewBinding implements Unbinder {

  /**
   * Holds the bound fragment until unbind; a null value marks the bindings as already cleared.
   */
  private SignUpFragment target;

  public SignUpFragment_ViewBinding(final SignUpFragment target, View source) {
    this.target = target;

    target.mName = Utils.findRequiredViewAsType(source, R.id.name, "field 'mName'", TextView.class);
    // Each input is paired with its wrapper and both are required, so the layout must supply both
    // ids for document, email, telephone, birthday and both passwords; name has no wrapper here.
    target.mDocumentWrapper = Utils.findRequiredViewAsType(source, R.id.document_wrapper, "field 'mDocumentWrapper'", TextInputLayout.class);
    target.mDocument = Utils.findRequiredViewAsType(source, R.id.document, "field 'mDocument'", TextView.class);
    target.mEmailWrapper = Utils.findRequiredViewAsType(source, R.id.email_wrapper, "field 'mEmailWrapper'", TextInputLayout.class);
    target.mResetPasswordWithEmailBtn = Utils.findRequiredViewAsType(source, R.id.reset_password_with_email, "field 'mResetPasswordWithEmailBtn'", Button.class);
    target.mResetPasswordWithDocumentBtn = Utils.findRequiredViewAsType(source, R.id.reset_password_with_document, "field 'mResetPasswordWithDocumentBtn'", Button.class);
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmail'", TextView.class);
    target.mTelephoneWrapper = Utils.findRequiredViewAsType(source, R.id.telephone_wrapper, "field 'mTelephoneWrapper'", TextInputLayout.class);
    // The telephone must be the app's GenericMaskedInput; a plain text view under this id makes
    // the lookup throw.
    target.mTelephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'mTelephone'", GenericMaskedInput.class);
    target.mBirthdayWrapper = Utils.findRequiredViewAsType(source, R.id.birthday_wrapper, "field 'mBirthdayWrapper'", TextInputLayout.class);
    target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
    target.mPasswordWrapper = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.password_wrapper, "field 'mPasswordWrapper'", TextInputLayout.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", TextView.class);
    target.mRepeatPasswordWrapper = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.repeat_password_wrapper, "field 'mRepeatPasswordWrapper'", TextInputLayout.class);
    target.mRepeatPassword = Utils.findRequiredViewAsType(source, R.id.repeat_password, "field 'mRepeatPassword'", TextView.class);
    // Facebook sign-in is bound as the Facebook SDK's LoginButton and is required.
    target.mFacebookSignInButton = Utils.findRequiredViewAsType(source, R.id.facebook_signin_button, "field 'mFacebookSignInButton'", LoginButton.class);
    // The loading view and sign-up button are plain lookups, the only two fields that may be null
    // after construction.
    target.mLoading = source.findViewById(R.id.loading);
    target.mSignUpButton = source.findViewById(R.id.sign_up_button);
    target.mTerms = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.terms, "field 'mTerms'", TextView.class);
    target.mTermsCheckbox = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.terms_checkbox, "field 'mTermsCheckbox'", CheckBox.class);
    // The scroll view is the last binding, so if an earlier required lookup throws, this and the
    // other later fields stay unassigned.
    target.mScrollingView = Utils.findRequiredViewAsType(source, com.ellenia.direto.R.id.scroll_sign_up, "field 'mScrollingView'", NestedScrollView.class);
  }

  @Override
  public void unbind() {
    SignUpFragment target = this.target;
    // A second unbind throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls all twenty-one fields the constructor set, in the same order.
    target.mName = null;
    target.mDocumentWrapper = null;
    target.mDocument = null;
    target.mEmailWrapper = null;
    target.mResetPasswordWithEmailBtn = null;
    target.mResetPasswordWithDocumentBtn = null;
    target.mEmail = null;
    target.mTelephoneWrapper = null;
    target.mTelephone = null;
    target.mBirthdayWrapper = null;
    target.mBirthday = null;
    target.mPasswordWrapper = null;
    target.mPassword = null;
    target.mRepeatPasswordWrapper = null;
    target.mRepeatPassword = null;
    target.mFacebookSignInButton = null;
    target.mLoading = null;
    target.mSignUpButton = null;
    target.mTerms = null;
    target.mTermsCheckbox = null;
    target.mScrollingView = null;
  }
}

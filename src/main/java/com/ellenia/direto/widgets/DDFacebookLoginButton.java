package com.ellenia.direto.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.login.widget.LoginButton;

/**
 * The "Continue with Facebook" button of the log in and sign up screens: Facebook's LoginButton,
 * whose own login on tap is switched off, because the screen's click listener starts the login
 * (LoginManager) itself; a tap thus logs in once.
 */
public class DDFacebookLoginButton extends LoginButton {

    public DDFacebookLoginButton(Context context) {
        super(context);
        setInternalOnClickListener(null);
    }

    public DDFacebookLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setInternalOnClickListener(null);
    }

    public DDFacebookLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInternalOnClickListener(null);
    }
}

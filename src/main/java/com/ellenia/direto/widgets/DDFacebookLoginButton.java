package com.ellenia.direto.widgets;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

import com.ellenia.direto.R;

/**
 * The "Continue with Facebook" button of the log in and sign up screens, in Facebook's blue.
 * Only its look is Facebook's: the screen's click listener starts the login (LoginManager), so
 * a tap never logs in twice as com.facebook.login.widget.LoginButton would.
 */
public class DDFacebookLoginButton extends AppCompatButton {

    private static final int FACEBOOK_BLUE = 0xFF4267B2;

    public DDFacebookLoginButton(Context context) {
        super(context);
        init();
    }

    public DDFacebookLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DDFacebookLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        GradientDrawable shape = new GradientDrawable();
        shape.setColor(FACEBOOK_BLUE);
        shape.setCornerRadius(4 * getResources().getDisplayMetrics().density);
        setBackground(shape);
        setTextColor(Color.WHITE);
        setAllCaps(false);
        if (getText() == null || getText().length() == 0) {
            setText(R.string.facebook_login_button);
        }
    }
}

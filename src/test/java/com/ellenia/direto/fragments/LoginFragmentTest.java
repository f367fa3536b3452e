package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.model.entity.User;
import com.ellenia.direto.repositories.UserRepository;
import com.ellenia.dreamPizzas.R;
import com.facebook.AccessToken;

import java.lang.reflect.Method;
import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 11: log in with e-mail and password, or with Facebook's answer. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    static DeliveryActivity openLogin() throws Exception {
        AuthFlow.open();
        return Robolectric.buildActivity(DeliveryActivity.class,
                IntentsFactory.createLoginIntent(DeliveryApplication.getInstance())).setup().get();
    }

    private static void logIn(DeliveryActivity activity, String email, String password) {
        AuthenticationFragment auth = (AuthenticationFragment) activity.getCurrentFragment();
        LoginFragment login = (LoginFragment) auth.getChildFragmentManager().getFragments().get(0);
        login.mEmail.setText(email);
        login.mPassword.setText(password);
        activity.findViewById(R.id.login_button).performClick();
    }

    @Test
    public void emailAndPasswordLogInAndEndWithOk() throws Exception {
        DeliveryActivity activity = openLogin();
        AuthFlow.register("ana@example.com", "52998224725", "secret1");
        logIn(activity, "ana@example.com", "secret1");
        AppRunner.waitFor(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(UserRepository.isLoggedIn());
        User user = AuthFlow.db(d -> d.userDao().loadUserSync());
        assertEquals("Ana Souza", user.name);
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        DeliveryActivity activity = openLogin();
        AuthFlow.register("bia@example.com", "11144477735", "secret1");
        logIn(activity, "bia@example.com", "wrong-1");
        AppRunner.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(UserRepository.isLoggedIn());
        assertNull(AuthFlow.db(d -> d.userDao().loadUserSync()));
    }

    /** The SDK's answer to the Facebook button: its token goes to the server; a new user opens the second step. */
    @Test
    public void facebooksAnswerOpensTheSecondStepForANewUser() throws Exception {
        DeliveryActivity activity = openLogin();
        activity.findViewById(R.id.facebook_login_button).performClick();
        Intent facebook = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(facebook, Activity.RESULT_OK, facebookAnswer(facebook, "fb-token-1"));
        AppRunner.waitFor(() -> shadowOf(activity).peekNextStartedActivityForResult() != null);
        Intent next = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(SignUpSecondStepFragment.class.getName(), next.getStringExtra(DeliveryActivity.EXTRA_FRAGMENT));
        assertNull(((User) next.getParcelableExtra("user")).email);
    }

    /** What Facebook's login activity answers: its request, granted, with the token. */
    static Intent facebookAnswer(Intent facebook, String token) throws Exception {
        Bundle extras = facebook.getBundleExtra("com.facebook.LoginFragment:Request");
        Object request = extras.getParcelable("request");
        AccessToken accessToken = new AccessToken(token, DeliveryApplication.getInstance().getString(R.string.facebook_app_id),
                "fb-user-" + token, Collections.singleton("email"), null, null, null, null, null);
        Class<?> result = Class.forName("com.facebook.login.LoginClient$Result");
        Method tokenResult = result.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) tokenResult.invoke(null, request, accessToken));
    }
}

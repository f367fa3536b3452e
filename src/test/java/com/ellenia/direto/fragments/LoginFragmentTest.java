/*
 * Drives the login screen in two places, the stand-alone login activity and the log-in tab on the
 * store home's bottom bar, against a server started once for the class. Each test first creates an
 * account, either by registering or by calling the web services directly. It then fills the fields
 * or hands in a forged Facebook result, and checks the outcome in the UI, in UserRepository and in
 * the local database. facebookLogIn and facebookAnswer work as a pair: the first captures the
 * intent the Facebook button starts, and the second builds the granted result that is fed back to
 * the host activity.
 */
package com.ellenia.direto.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.ellenia.direto.AppRunner;
import com.ellenia.direto.activities.StoreActivity;
import com.ellenia.direto.base.DeliveryActivity;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.base.IntentsFactory;
import com.ellenia.direto.base.Webservices;
import com.ellenia.direto.model.entity.User;
import com.ellenia.direto.repositories.UserRepository;
import com.ellenia.dreamPizzas.R;
import com.facebook.AccessToken;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 11: log in with e-mail and password, or with Facebook's answer, on the store home's tab. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest {

    /**
     * Runs once before the first test of the class, so every test here shares the server AppRunner
     * starts.
     */
    @BeforeClass
    public static void startServer() {
        AppRunner.startServer();
    }

    static DeliveryActivity openLogin() throws Exception {
        // Opens the store home first, though that activity is not kept. The login activity is then
        // built from the app's own login intent, and setup() takes it through create, start and
        // resume so its fragments are attached.
        AuthFlow.open();
        return Robolectric.buildActivity(DeliveryActivity.class,
                IntentsFactory.createLoginIntent(DeliveryApplication.getInstance())).setup().get();
    }

    static void logIn(AuthenticationFragment auth, String email, String password) {
        // Assumes the login page is the first child fragment of the authentication fragment; if
        // the child order changes, this cast breaks.
        LoginFragment login = (LoginFragment) auth.getChildFragmentManager().getFragments().get(0);
        login.mEmail.setText(email);
        login.mPassword.setText(password);
        // The button belongs to the authentication fragment's view, not to the login page, so it
        // is looked up there once both fields are filled.
        auth.getView().findViewById(R.id.login_button).performClick();
    }

    /** The store home's "Log in" tab, tapped on its bar. */
    static AuthenticationFragment loginTab(StoreActivity home) throws Exception {
        // Selects the tab by its visible label rather than by its position, so this helper does
        // not depend on the order of the bar.
        AuthFlow.tap(home.findViewById(R.id.bottom_navigation), text(R.string.log_in));
        // The home's current fragment must be a StoreParentFragment; StoreHome.page finds the
        // authentication page inside it.
        return StoreHome.page((StoreParentFragment) home.getCurrentFragment(), AuthenticationFragment.class);
    }

    /** Taps the Facebook button and hands in the answer of Facebook's login dialog. */
    static void facebookLogIn(Activity host, View screen, String token) throws Exception {
        screen.findViewById(R.id.facebook_login_button).performClick();
        // Takes the intent the button started for a result and removes it from Robolectric's
        // record; this fails if the click started nothing that way.
        Intent facebook = shadowOf(host).getNextStartedActivityForResult().intent;
        // Delivers the forged answer to the host as an OK result for that same intent, which is
        // the path by which the token reaches the app.
        shadowOf(host).receiveResult(facebook, Activity.RESULT_OK, facebookAnswer(facebook, token));
    }

    /** A login on the tab leaves the store home open, its bar now with the account tabs. */
    static void showsTheAccountTabs(StoreActivity home) throws Exception {
        View bar = home.findViewById(R.id.bottom_navigation);
        List<String> account = Arrays.asList(text(R.string.side_menu_my_orders), text(R.string.side_menu_change_info),
                text(R.string.promotions));
        // The wait ends either when all three account tabs are in the bar or when the home is
        // finishing, so a home that closes fails fast on the next assertion instead of timing out.
        AppRunner.waitFor(() -> home.isFinishing() || AppRunner.texts(bar).containsAll(account));
        assertFalse("the store home closed", home.isFinishing());
        assertFalse(AppRunner.texts(bar).contains(text(R.string.log_in)));
    }

    private static String text(int id) {
        return DeliveryApplication.getInstance().getString(id);
    }

    @Test
    public void emailAndPasswordLogInOnTheStoreHomesTab() throws Exception {
        StoreActivity home = AuthFlow.open();
        AuthFlow.register("ana@example.com", "52998224725", "secret1");
        logIn(loginTab(home), "ana@example.com", "secret1");
        showsTheAccountTabs(home);
        assertTrue(UserRepository.isLoggedIn());
        // The user row saved locally must carry the name given at registration.
        User user = AuthFlow.db(d -> d.userDao().loadUserSync());
        assertEquals("Ana Souza", user.name);
    }

    @Test
    public void aWrongPasswordIsRefused() throws Exception {
        DeliveryActivity activity = openLogin();
        AuthFlow.register("bia@example.com", "11144477735", "secret1");
        logIn((AuthenticationFragment) activity.getCurrentFragment(), "bia@example.com", "wrong-1");
        // Waits for any toast, then checks that it is the refusal message; the activity must stay
        // open and nothing may be stored locally.
        AppRunner.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Wrong e-mail or password", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertFalse(UserRepository.isLoggedIn());
        assertNull(AuthFlow.db(d -> d.userDao().loadUserSync()));
    }

    /** Facebook's answer on the tab, for a user whose profile is complete: its token goes to the server, who logs the user in. */
    @Test
    public void facebooksAnswerOnTheTabLogsAKnownUserIn() throws Exception {
        StoreActivity home = AuthFlow.open();
        Webservices api = DeliveryApplication.getInstance().getWebservices();
        // Logs in through the web service with the same token the test hands in later, to learn
        // the server's identifier for that Facebook user.
        User known = api.facebookLogin("dream-pizzas", AuthFlow.STORE, "fb-token-1", "test").toBlocking().single().data().user();
        // Completes that user's profile with the second step, so the later login in the app finds
        // a known user whose profile is complete.
        api.loginSecondStep("dream-pizzas", 1L, known.identifier, "caio@example.com", "11987654321", "12345678909",
                "01/02/1980", "test").toBlocking().single();
        AuthenticationFragment auth = loginTab(home);
        facebookLogIn(home, auth.getView(), "fb-token-1");
        showsTheAccountTabs(home);
        assertEquals("caio@example.com", AuthFlow.db(d -> d.userDao().loadUserSync()).email);
    }

    /** What Facebook's login activity answers: its request, granted, with the token. */
    static Intent facebookAnswer(Intent facebook, String token) throws Exception {
        // The login request sits in a bundle under this key of the intent the SDK started, and the
        // answer must carry that same request back.
        Bundle extras = facebook.getBundleExtra("com.facebook.LoginFragment:Request");
        Object request = extras.getParcelable("request");
        // The token's application id is read from the app's resources so that it matches the app's
        // own. The user id is built from the token, and the only permission granted is email.
        AccessToken accessToken = new AccessToken(token, DeliveryApplication.getInstance().getString(R.string.facebook_app_id),
                "fb-user-" + token, Collections.singleton("email"), null, null, null, null, null);
        // The nested result class is looked up by name. Using getDeclaredMethod with the request's
        // runtime class, plus setAccessible, lets its static factory be called whatever its
        // visibility.
        Class<?> result = Class.forName("com.facebook.login.LoginClient$Result");
        Method tokenResult = result.getDeclaredMethod("createTokenResult", request.getClass(), AccessToken.class);
        tokenResult.setAccessible(true);
        // The factory is invoked with a null receiver because it is static; its result is put
        // under the key the SDK reads when its login activity returns.
        return new Intent().putExtra("com.facebook.LoginFragment:Result", (android.os.Parcelable) tokenResult.invoke(null, request, accessToken));
    }
}

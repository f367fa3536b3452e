package com.ellenia.direto.services;

import android.os.Handler;

import com.ellenia.direto.base.AppPreferences;
import com.ellenia.direto.base.DeliveryApplication;
import com.ellenia.direto.utils.OnNextSubscriber;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import timber.log.Timber;

/**
 * Receives token refreshes and stores and registers the new token.
 */
public class InstanceIDService extends FirebaseInstanceIdService {

    @Override
    public final void onTokenRefresh() {
        //Get hold of the registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Log the token
        Timber.d("Refreshed token: %s", refreshedToken);
        // Posted to the main looper so that saving and registering run on the main thread, not on
        // the callback's thread.
        new Handler(getMainLooper()).post(() -> this.sendTokenToServer(refreshedToken));
    }

    /**
     * Saves the refreshed token and registers it through the application.
     *
     * @param token The new token.
     */
    private void sendTokenToServer(String token) {
        // A null or empty token is dropped. The previously stored "pushToken" stays as it was.
        if (token == null || token.isEmpty())
            return;

        AppPreferences.getInstance().putString("pushToken", token);

        DeliveryApplication.getInstance().registerPushToken(token, new OnNextSubscriber() {
            // The registration result is ignored.
            @Override
            public void onNext(Object response) {

            }
        });
    }

}

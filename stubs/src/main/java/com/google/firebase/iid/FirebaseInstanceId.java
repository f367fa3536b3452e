/*
 * Stand-in for com.google.firebase.iid.FirebaseInstanceId (Firebase Instance ID): this app instance's
 * push token, made once per process from a random UUID (there is no Firebase server to issue one).
 */
package com.google.firebase.iid;

import java.util.UUID;

public class FirebaseInstanceId {
    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private String token;

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
        }
        return token;
    }
}

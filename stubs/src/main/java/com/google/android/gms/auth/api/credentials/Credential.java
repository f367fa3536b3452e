/*
 * Stand-in for com.google.android.gms.auth.api.credentials.Credential (Google Smart Lock for
 * Passwords, play-services-auth): a saved sign-in, its id (the e-mail) and the user's name.
 */
package com.google.android.gms.auth.api.credentials;

public class Credential {
    private final String id;
    private final String name;

    public Credential(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

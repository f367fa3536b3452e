package com.ellenia.direto.interfaces;

import com.google.android.gms.auth.api.credentials.Credential;

/** Told of the credential (e-mail, name) that the login activity retrieved for the user. */
public interface CredentialListener {

    void onCredentialRetrieved(Credential credential);
}

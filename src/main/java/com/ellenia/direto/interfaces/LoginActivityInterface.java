package com.ellenia.direto.interfaces;

/** The activity hosting the log in and sign up screens: it hands retrieved credentials to the listener. */
public interface LoginActivityInterface {

    void setCredentialListener(CredentialListener listener);
}

package com.ellenia.direto.interfaces.presenters;

/** Presenter of the sign-up screen (SignUpFragment). */
public interface SignUpPresenterInterface {

    void signUp(String name, String document, String email, String telephone, String birthday,
                String password, String repeatPassword, boolean termsAccepted);
}

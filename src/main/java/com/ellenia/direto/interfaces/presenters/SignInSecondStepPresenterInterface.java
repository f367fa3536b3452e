package com.ellenia.direto.interfaces.presenters;

/**
 * Presenter of the screen that completes a user's data (SignUpSecondStepFragment and
 * FillAdditionalUserInfoFragment): the finish button sends the four fields.
 */
public interface SignInSecondStepPresenterInterface extends BasePresenter {

    void onFinishLogin(String email, String telephone, String document, String birthday);
}

/*
 * Drives the login form. login checks the two fields and marks errors on the attached
 * LoginFragment, and then sendLogin posts the credentials with the brand taken from
 * AppPreferences. The reply goes to onGotLoginResponse, which either shows a message or hands the
 * user and token to UserRepository and closes the screen from that repository's callback. The only
 * state shared by these steps is subscription, which holds the request in flight. Every view
 * change goes through runWhenAttached rather than a stored fragment reference.
 */
package com.ellenia.direto.presenters

import android.content.Intent
import android.os.Bundle
import android.support.v4.content.LocalBroadcastManager
import com.ellenia.dreamPizzas.R
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.AuthenticationFragment
import com.ellenia.direto.fragments.LoginFragment
import com.ellenia.direto.model.wrapper.LoginResponse
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.Utils
import com.ellenia.direto.utils.ValidationUtil
import javax.inject.Inject
import rx.Subscriber
import rx.Subscription

/**
 * Logs a user in with e-mail and password. A refused login shows the server's message; a
 * successful one saves the user and token, tells the other screens ("broadcast_login") and ends
 * the login screen with RESULT_OK.
 */
class LoginPresenter : SimplePresenter<LoginFragment>() {

    @Inject
    lateinit var appPreferences: AppPreferences
    @Inject
    lateinit var storeRepository: StoreRepository
    @Inject
    lateinit var userRepository: UserRepository

    /**
     * Holds the single login request in flight. sendLogin cancels any earlier one before it starts
     * another, and onDestroy cancels it so its callbacks stop arriving.
     */
    private var subscription: Subscription? = null

    override fun onCreate(bundle: Bundle?) {
        // Injection comes first: the repositories are lateinit fields.
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(bundle)
    }

    override fun onDestroy() {
        subscription?.unsubscribe()
        subscription = null
        super.onDestroy()
    }

    fun login(email: String, password: String) {
        // Both fields are checked, so both errors show at once.
        val emailOk = ValidationUtil.isValidEmail(email.trim())
        val passwordOk = password.isNotEmpty()
        runWhenAttached {
            // A null error clears a message left over from an earlier attempt.
            it.setEmailError(if (emailOk) null else app.getString(R.string.invalid_email))
            it.setPasswordError(if (passwordOk) null else app.getString(R.string.short_password))
        }
        // Returns only after both error states are set. For example, e-mail "x" with password
        // "secret" marks just the e-mail field and sends nothing.
        if (!emailOk || !passwordOk) {
            return
        }

        runWhenAttached { it.showLoading() }
        // The login goes with the active store's name, empty before a store is chosen.
        sendLogin(appPreferences.getStoreEncoded(app), email, password)
    }

    private fun sendLogin(storeEncoded: String, email: String, password: String) {
        subscription?.unsubscribe()
        // The e-mail is trimmed again here because login passes it on untrimmed. The password is
        // sent exactly as typed.
        subscription = DeliveryApplication.getInstance().webservices
                .login(appPreferences.getBrandEncoded(app), storeEncoded, email.trim(), password, Utils.loginDescription())
                .compose(DefaultSchedulers.applySchedulers<LoginResponse>())
                .subscribe(object : Subscriber<LoginResponse>() {
                    override fun onNext(response: LoginResponse) {
                        onGotLoginResponse(response)
                    }

                    // Nothing to do here: the loading indicator is hidden either in
                    // onGotLoginResponse or in the UserRepository callback.
                    override fun onCompleted() {
                    }

                    // A failed call, as opposed to a refused login, which arrives through onNext,
                    // hides the loading and shows the generic network error.
                    override fun onError(e: Throwable) {
                        runWhenAttached { it.hideLoading() }
                        runWhenAttached { it.showError(app.getString(R.string.generic_network_error)) }
                    }
                })
    }

    private fun onGotLoginResponse(response: LoginResponse) {
        val wrapper = response.data()
        val user = wrapper?.user()
        val token = wrapper?.token()?.token()
        // A login counts only when the status is exactly "success" and both the user and the token
        // string are present. A "success" without a token is handled like a refusal.
        if (response.status() != "success" || user == null || token == null) {
            val message = response.message()
            runWhenAttached { it.hideLoading() }
            // Shows the server's message when it has text, and otherwise the generic error.
            runWhenAttached { it.showError(if (message.isNullOrEmpty()) app.getString(R.string.generic_error) else message!!) }
            return
        }
        // The loading indicator stays up until UserRepository calls back. Only then is the login
        // broadcast and the screen finished, so other screens hear of it after the user has been
        // stored.
        userRepository.login(user, token) {
            runWhenAttached { view ->
                view.hideLoading()
                LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("broadcast_login"))
                AuthenticationFragment.finishLogin(view.activity)
            }
        }
    }
}

/*
 * Drives the sign-up form. signUp runs validate, builds the request parameters and waits through
 * whenStoreIsLoaded for the first store, because the request needs its encoded name. The reply
 * goes to onGotSignUpResponse. On success it logs in through UserRepository, broadcasts
 * "broadcast_login" and finishes the screen; on a duplicate e-mail or document it reveals a
 * password-reset button. requestPasswordReset waits for the store the same way. The sign-up
 * request is held in subscription, which is cancelled when a new request starts and in onDestroy.
 */
package com.ellenia.direto.presenters

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.ellenia.dreamPizzas.R
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.AuthenticationFragment
import com.ellenia.direto.fragments.SignUpFragment
import com.ellenia.direto.interfaces.presenters.SignUpPresenterInterface
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.direto.model.wrapper.SignUpResponse
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.Utils
import com.ellenia.direto.utils.ValidationUtil
import javax.inject.Inject
import rx.Subscriber
import rx.Subscription

/**
 * Checks the sign-up form field by field, sends it, and logs the new user in; also asks the
 * server to send a password reset for an e-mail or a document already registered.
 */
class SignUpPresenter : SimplePresenter<SignUpFragment>(), SignUpPresenterInterface {

    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var storeRepository: StoreRepository

    private var subscription: Subscription? = null

    override fun onCreate(bundle: android.os.Bundle?) {
        // Injection comes first: the repositories are lateinit fields.
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(bundle)
    }

    override fun onDestroy() {
        subscription?.unsubscribe()
        subscription = null
        super.onDestroy()
    }

    override fun signUp(name: String, document: String, email: String, telephone: String, birthday: String,
                        password: String, repeatPassword: String, termsAccepted: Boolean) {
        // validate marks the field errors itself. A false result returns before the loading
        // indicator is shown.
        if (!validate(name, document, email, telephone, birthday, password, repeatPassword, termsAccepted)) {
            return
        }
        // Only the name and e-mail are trimmed, and only here, after validate has seen them as
        // typed. Both passwords are sent unchanged.
        val params = mapOf(
                "name" to name.trim(),
                "document" to document,
                "email" to email.trim(),
                "phone" to telephone,
                "birthday" to birthday,
                "password" to password,
                "password_confirmation" to repeatPassword,
                "login_description" to Utils.loginDescription())
        // The loading indicator is shown before the wait for a store, so it also covers that wait.
        // If no store ever arrives, it stays visible.
        runWhenAttached { it.showLoading() }
        whenStoreIsLoaded { store ->
            subscription?.unsubscribe()
            subscription = DeliveryApplication.getInstance().webservices
                    .signUp(AppPreferences.getInstance().getBrandEncoded(app), (store.encodedName ?: ""), params)
                    .compose(DefaultSchedulers.applySchedulers<SignUpResponse>())
                    .subscribe(object : Subscriber<SignUpResponse>() {
                        override fun onNext(response: SignUpResponse) {
                            onGotSignUpResponse(response)
                        }

                        // Nothing to do here: onGotSignUpResponse already hides the loading
                        // indicator or hands off to the login callback.
                        override fun onCompleted() {
                        }

                        // A failed call hides the loading indicator and shows the generic network
                        // error. A refused sign-up arrives through onNext instead.
                        override fun onError(e: Throwable) {
                            runWhenAttached { it.hideLoading() }
                            runWhenAttached { it.showMessage(app.getString(R.string.generic_network_error)) }
                        }
                    })
        }
    }

    /**
     * Every field is checked, so all errors show at once, and a field that now passes loses its
     * old error. Returns true when the form may be sent.
     */
    internal fun validate(name: String, document: String, email: String, telephone: String, birthday: String,
                          password: String, repeatPassword: String, termsAccepted: Boolean): Boolean {
        // Each check runs and sets its own error before being combined, so a false result never
        // skips a later check. For example, a bad name and a bad phone number mark both fields.
        var valid = true
        val nameOk = ValidationUtil.isValidName(name)
        // The name error is cleared with an empty string, while the other fields are cleared with
        // null.
        runWhenAttached { it.setNameError(if (nameOk) "" else app.getString(R.string.invalid_name)) }
        valid = valid && nameOk

        val documentOk = ValidationUtil.isValidCpf(document)
        runWhenAttached { it.setDocumentError(if (documentOk) null else app.getString(R.string.invalid_document)) }
        valid = valid && documentOk

        val emailOk = ValidationUtil.isValidEmail(email)
        // A "did you mean" suggestion is shown by the fragment while typing and is left alone.
        if (!emailOk) runWhenAttached { it.setEmailError(app.getString(R.string.invalid_email)) }
        valid = valid && emailOk

        val telephoneOk = ValidationUtil.isValidTelephone(telephone)
        runWhenAttached { it.setTelephoneError(if (telephoneOk) null else app.getString(R.string.invalid_telephone)) }
        valid = valid && telephoneOk

        // The birthday arrives as dd/MM/yyyy, or empty when it could not be read.
        val birthdayOk = ValidationUtil.isValidBirthday(birthday)
        runWhenAttached { it.setBirthdayError(if (birthdayOk) null else app.getString(R.string.invalid_birthday)) }
        valid = valid && birthdayOk

        val passwordOk = ValidationUtil.isValidPassword(password)
        runWhenAttached { it.setPasswordError(if (passwordOk) null else app.getString(R.string.short_password)) }
        valid = valid && passwordOk

        val repeatOk = ValidationUtil.passwordsMatch(password, repeatPassword)
        runWhenAttached { it.setRepeatPasswordError(if (repeatOk) null else app.getString(R.string.invalid_repeat_password)) }
        valid = valid && repeatOk

        // The terms error is only set here, never cleared. An otherwise valid form with unchecked
        // terms still returns false.
        if (!termsAccepted) {
            runWhenAttached { it.setTermsError(app.getString(R.string.accept_terms_error)) }
        }
        return valid && termsAccepted
    }

    private fun onGotSignUpResponse(response: SignUpResponse) {
        // Success needs the status to be exactly "success" and both the user and the token to be
        // present in login. Otherwise the error handling below runs.
        if (response.status == "success" && response.login?.user() != null && response.login?.token() != null) {
            userRepository.login(response.login.user()!!, response.login.token()!!.token()!!) { _ ->
                runWhenAttached { view ->
                    view.hideLoading()
                    LocalBroadcastManager.getInstance(app).sendBroadcast(Intent("broadcast_login"))
                    AuthenticationFragment.finishLogin(view.activity)
                }
            }
            return
        }
        // Every failed outcome hides the loading indicator first, before the message for its case
        // is shown.
        runWhenAttached { it.hideLoading() }
        // A duplicate e-mail or document offers a password reset for it.
        when (response.detail) {
            SignUpResponse.EMAIL_DUPLICATE -> runWhenAttached {
                it.setEmailError(app.getString(R.string.duplicate_email))
                // Reveals the reset-by-e-mail button. When the fragment has no such button, only
                // the field error appears.
                it.mResetPasswordWithEmailBtn?.visibility = android.view.View.VISIBLE
            }
            SignUpResponse.DOCUMENT_DUPLICATE -> runWhenAttached {
                it.setDocumentError(app.getString(R.string.duplicate_document))
                it.mResetPasswordWithDocumentBtn?.visibility = android.view.View.VISIBLE
            }
            else -> {
                val message = response.message
                runWhenAttached {
                    // Shows the server's message when it has text, and otherwise the generic
                    // error.
                    it.showMessage(if (message.isNullOrEmpty()) app.getString(R.string.generic_error) else message!!)
                }
            }
        }
    }

    /**
     * One of the two is empty: the reset is asked for the other one.
     */
    fun requestPasswordReset(email: String, document: String) {
        runWhenAttached { it.showLoading() }
        // The reset is not held in subscription, so starting a sign-up does not cancel it, and
        // neither does onDestroy.
        whenStoreIsLoaded { store ->
            DeliveryApplication.getInstance().webservices
                    .resetPassword(AppPreferences.getInstance().getBrandEncoded(app), (store.encodedName ?: ""), email, document)
                    .compose(DefaultSchedulers.applySchedulers<BasicResponse>())
                    .subscribe(object : Subscriber<BasicResponse>() {
                        override fun onNext(response: BasicResponse) {
                            val message = response.message
                            // Order of choice: any server message first, then the confirmation
                            // text for a success status, and otherwise the generic error. A
                            // success status with an empty message therefore shows
                            // password_reset_requested.
                            val text = when {
                                !message.isNullOrEmpty() -> message!!
                                response.status == BasicResponse.Status.Success.value -> app.getString(R.string.password_reset_requested)
                                else -> app.getString(R.string.generic_error)
                            }
                            runWhenAttached { it.showMessage(text) }
                        }

                        // The loading indicator is hidden when the stream completes rather than in
                        // onNext. onError hides it on the failure path.
                        override fun onCompleted() {
                            runWhenAttached { it.hideLoading() }
                        }

                        override fun onError(e: Throwable) {
                            runWhenAttached { it.hideLoading() }
                            runWhenAttached { it.showMessage(app.getString(R.string.generic_network_error)) }
                        }
                    })
        }
    }

    /** Runs [onLoaded] once, with the first store the repository has. */
    private fun whenStoreIsLoaded(onLoaded: (Store) -> Unit) {
        // Each call registers its own observer. The presenter is the lifecycle owner, so onLoaded
        // never runs if the presenter's lifecycle ends before a store arrives.
        val stores = storeRepository.getStores()
        stores.observe(this, object : android.arch.lifecycle.Observer<Store> {
            override fun onChanged(store: Store?) {
                if (store != null) {
                    // The observer removes itself on the first non-null store, so onLoaded runs
                    // only once. Null values are skipped, and the observer keeps waiting.
                    stores.removeObserver(this)
                    onLoaded(store)
                }
            }
        })
    }
}

/*
 * Drives the second sign-in step for a user passed in through the state bundle. It prefills the
 * form and checks email, telephone, document and birthday locally. Only when all four pass does it
 * send them to the web service with the current store's id and the user's identifier. A failed
 * reply becomes a field error or a message on the view, while a success hands user and token to
 * the repository and then finishes the screen. The store and the pending request are kept in
 * fields shared by the callbacks, and initializeBundle must set userIdentifier before a login is
 * sent.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import android.os.Bundle

import com.ellenia.dreamPizzas.R
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.SignUpSecondStepFragment
import com.ellenia.direto.interfaces.presenters.SignInSecondStepPresenterInterface
import com.ellenia.direto.model.Token
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.model.wrapper.LoginResponse
import com.ellenia.direto.model.wrapper.SignUpResponse
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.Utils
import com.ellenia.direto.utils.ValidationUtil

import javax.inject.Inject

import rx.Subscriber
import rx.Subscription

class SignInSecondStepPresenter : SimplePresenter<SignUpSecondStepFragment>(),
        SignInSecondStepPresenterInterface {

    @Inject
    lateinit var mUserRepository: UserRepository
    @Inject
    lateinit var mStoreCachedLiveData: CachedLiveData<Store>

    /**
     * Holds the latest login request so it can be cancelled by a new attempt or by onDestroy; it
     * is cleared only in onDestroy.
     */
    private var subscription: Subscription? = null
    /**
     * Set only from the bundle's user; onProcessLogin reads it with !!, so it must be set before
     * any login attempt.
     */
    private var userIdentifier: String? = null
    private var store: Store? = null

    override fun onCreate(state: Bundle?) {
        // Injection comes before super.onCreate so both injected fields are ready before anything
        // below uses them.
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(state)

        // Runs on every store delivery, not only the first, so a later store update also recolours
        // the toolbar.
        observeStore {
            runWhenAttached {
                it.setToolbarColor(ColorUtil.parseColorSafe(store!!.settings.primaryColor))
            }
        }
    }

    override fun initializeBundle(state: Bundle?) {
        // The bundle itself is required, but the user entry is optional; without it nothing is
        // prefilled and userIdentifier stays null.
        val user: User? = state!!.getParcelable("user")

        if (user != null) {
            userIdentifier = user.identifier

            runWhenAttached {
                // Missing user fields are shown as empty strings.
                it.fillFields(user.email ?: "", user.telephone ?: "", user.document ?: "",
                        user.birthday ?: "")
            }
        }
    }

    override fun onDestroy() {
        if (subscription != null) {
            subscription!!.unsubscribe()
            subscription = null
        }
        super.onDestroy()
    }

    override fun onFinishLogin(email: String, telephone: String, document: String, birthday: String) {
        // Every field is checked even after one fails, so all errors are set or cleared together;
        // a bad email and a bad birthday both show errors and leave valid false.
        var valid = true

        if (!ValidationUtil.isValidEmail(email)) {
            runWhenAttached { it.setEmailError(app.getString(R.string.invalid_email)) }
            valid = false
        } else {
            runWhenAttached { it.clearEmailError() }
        }

        if (!ValidationUtil.isValidTelephone(telephone)) {
            runWhenAttached { it.setTelephoneError(app.getString(R.string.invalid_telephone)) }
            valid = false
        } else {
            runWhenAttached { it.clearTelephoneError() }
        }

        if (!ValidationUtil.isValidDocument(document)) {
            runWhenAttached { it.setDocumentError(app.getString(R.string.invalid_document)) }
            valid = false
        } else {
            runWhenAttached { it.clearDocumentError() }
        }

        if (!ValidationUtil.isValidBirthday(birthday)) {
            runWhenAttached { it.setBirthdayError(app.getString(R.string.invalid_birthday)) }
            valid = false
        } else {
            runWhenAttached { it.clearBirthdayError() }
        }

        if (valid) {
            onProcessLogin(email, telephone, document, birthday)
        }
    }

    private fun onProcessLogin(email: String, telephone: String, document: String, birthday: String) {
        // The request is sent from the store callback so that store!!.id is set; the callback runs
        // once per attempt and any earlier request is cancelled before subscription is replaced.
        observeStoreOnce {
            // Brand, store id and identifier are read when the store arrives, not when the form
            // was submitted.
            val observable = DeliveryApplication.getInstance().webservices
                    .loginSecondStep(AppPreferences.getInstance()
                            .getBrandEncoded(app), store!!.id, userIdentifier!!, email, telephone, document, birthday,
                            Utils.loginDescription())
                    .compose<LoginResponse>(DefaultSchedulers.applySchedulers())

            // Cancelling the previous request means only one reply reaches onGotResponse.
            subscription?.unsubscribe()
            subscription = observable.subscribe(object : Subscriber<LoginResponse>() {
                override fun onNext(loginResponse: LoginResponse) {
                    onGotResponse(loginResponse)
                }

                override fun onCompleted() {
                    runWhenAttached { it.hideLoading() }
                }

                override fun onError(e: Throwable) {
                    // A transport error only shows the generic message; field errors come only
                    // from onGotResponse.
                    runWhenAttached { it.hideLoading() }
                    runWhenAttached { it.showError(app.getString(R.string.generic_error)) }
                }
            })
        }
    }

    fun onGotResponse(loginResponse: LoginResponse) {
        // "fail" and "error" are handled alike; any other status is treated as success.
        if (loginResponse.status() == "fail" || loginResponse.status() == "error") {
            // A detail takes precedence over the message: the two duplicate codes become field
            // errors, any other detail gives the generic error, and the message is then ignored.
            if (loginResponse.detail != null) {
                if (loginResponse.detail == SignUpResponse.DOCUMENT_DUPLICATE) {
                    runWhenAttached { it.setDocumentError(app.getString(R.string.duplicate_document)) }
                    return
                }

                if (loginResponse.detail == SignUpResponse.EMAIL_DUPLICATE) {
                    runWhenAttached { it.setEmailError(app.getString(R.string.duplicate_email)) }
                    return
                }

                runWhenAttached { it.showError(app.getString(R.string.generic_error)) }
                return
            }

            // A null or empty message falls through to the generic error.
            if (loginResponse.message() != null) {
                if (loginResponse.message()!!.isNotEmpty()) {
                    runWhenAttached { it.showError(loginResponse.message()!!) }
                    return
                }
            }

            runWhenAttached { it.showError(app.getString(R.string.generic_error)) }

            return
        }

        // On success data() is read with !!, and user and token are passed on as nullable and
        // forced in saveLoggedUser.
        saveLoggedUser(loginResponse.data()!!.user(), loginResponse.data()!!.token())
    }

    private fun saveLoggedUser(user: User?, token: Token?) {
        // The view finishes only from the repository's callback, after the login has been stored.
        mUserRepository.login(user!!, token!!.token()!!) { _ ->
            runWhenAttached { it.finishWithSuccess() }
        }
    }

    // Stores the latest cached store and runs the action each time it is delivered
    private fun observeStore(onObserved: () -> Unit) {
        mStoreCachedLiveData.observe(this, Observer {
            store = it

            onObserved()
        })
    }

    // Stores the first delivered store, runs the action once and stops observing
    private fun observeStoreOnce(onObserved: () -> Unit) {
        // An object expression is used so the observer can pass itself to removeObserver.
        mStoreCachedLiveData.observe(this, object : Observer<Store> {
            override fun onChanged(value: Store?) {
                // Removing the observer first keeps the callback to one run even if the LiveData
                // emits again.
                mStoreCachedLiveData.removeObserver(this)
                store = value

                onObserved()
            }
        })
    }

    companion object
}

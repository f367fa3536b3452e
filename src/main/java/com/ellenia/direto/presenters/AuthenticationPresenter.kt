/*
 * Drives the authentication screen. It tints the fragment with the store's colour and runs a
 * Facebook login against the store's web service. onCreate injects the repositories and fetches
 * the store LiveData, which processFacebookLogin later dereferences with !!, so onCreate must run
 * first. A login waits for a store value, sends the request with the brand, store slug, Facebook
 * token and login description, and routes the response to saving the user, opening the user screen
 * or showing an error. The active request is kept in one Subscription field, which is replaced by
 * each new request and cancelled in onDestroy.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.os.Bundle

import com.ellenia.dreamPizzas.R
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.fragments.AuthenticationFragment
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.model.wrapper.LoginResponse
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.Utils
import com.facebook.login.LoginManager

import javax.inject.Inject

import rx.Observable
import rx.Subscriber
import rx.Subscription

import timber.log.Timber

class AuthenticationPresenter : SimplePresenter<AuthenticationFragment>() {

    @Inject
    lateinit var storeRepository: StoreRepository
    @Inject
    lateinit var userRepository: UserRepository
    @Inject
    lateinit var appPreferences: AppPreferences

    private var subscription: Subscription? = null

    private var storeLiveData: LiveData<Store>? = null
    private var basicStoreLiveData: LiveData<BasicStore>? = null

    override fun onCreate(bundle: Bundle?) {
        // Injection happens before super.onCreate and before any repository use, because the
        // lateinit fields throw if read uninitialized.
        DeliveryApplication.getInstance().appComponent.inject(this@AuthenticationPresenter)
        super.onCreate(bundle)
        storeLiveData = storeRepository.getStores()
        basicStoreLiveData = storeRepository.getBasicStores()
        // A null BasicStore emission is ignored. Each non-null one re-tints the status bar,
        // toolbar and tabs with the parsed colour.
        basicStoreLiveData!!.observe(this, Observer<BasicStore> { basicStore ->
            if (basicStore != null) {
                runWhenAttached { view ->
                    val intColor: Int = ColorUtil.parseColorSafe(basicStore.color)
                    view.color = intColor

                    intColor.let { StatusBarColor.setStatusBarColor(view.activity, it, true) }
                    view.mToolBar?.setBackgroundColor(intColor)
                    view.mTabs?.setBackgroundColor(intColor)
                }
            }
        })
    }

    override fun onDestroy() {
        // Unsubscribing stops the pending login from delivering onNext, onError or onCompleted
        // after the presenter is destroyed.
        if (subscription != null) {
            subscription!!.unsubscribe()
            subscription = null
        }
        super.onDestroy()
    }

    fun processFacebookLogin(facebookToken: String) {

        // The loading state is hidden only by the request's onCompleted or onError.
        runWhenAttached { it.showLoading() }

        CachedLiveData(storeLiveData!!).observe(this, Observer<Store> { store ->
            if (store == null) {
                Timber.e(Throwable(), "store is null")
                return@Observer
            }
            val brandEncoded:String= AppPreferences.getInstance().getBrandEncoded(app)
            // A store without an encoded name sends an empty slug.
            val slug:String=store.encodedName ?: ""
            val loginDescription:String=Utils.loginDescription()

            val loginRequest = DeliveryApplication.getInstance().webservices
                    .facebookLogin(brandEncoded, slug, facebookToken, loginDescription)
                    .compose(DefaultSchedulers.applySchedulers())
            // subscribes the subscriber below to the login request
            subscription?.unsubscribe()
            // Any earlier request is unsubscribed first, so only the latest login's response is
            // handled, even if the store emits again.
            subscription = loginRequest.subscribe(object : Subscriber<LoginResponse>() {
                override fun onNext(loginResponse: LoginResponse) {
                    onGotFacebookLoginResponse(loginResponse)
                }

                override fun onCompleted() {
                    runWhenAttached { view -> view.hideLoading() }
                }

                // On a network error the loading state is hidden, a generic error is shown and the
                // Facebook session is logged out through LoginManager.
                override fun onError(e: Throwable) {
                    runWhenAttached { view -> view.showError(app.getString(R.string.generic_network_error)) }
                    runWhenAttached { view -> view.hideLoading() }
                    LoginManager.getInstance().logOut()
                }
            })
        })
    }

    private fun onGotFacebookLoginResponse(response: LoginResponse) {
        // An outer status other than "success" shows the Facebook failure message and logs out,
        // without looking at the data.
        if (response.status() != "success") {
            runWhenAttached { view -> view.showError(app.getString(R.string.facebook_log_in_failed)) }
            LoginManager.getInstance().logOut()
            return
        }

        val wrapper = response.data()
        // The data is asserted non-null here. A "success" inner status also requires a non-null
        // user, token and token string.
        if ("success" == wrapper!!.status()) {
            val user = wrapper.user()
            val token = wrapper.token()

            saveLoggedUser(user!!, token!!.token()!!)
            return
        }

        // An inner "fail" status opens the user screen for result (request code 10) with the
        // returned user. Any other inner status does nothing.
        if ("fail" == wrapper.status()) {

            runWhenAttached { view -> view.startActivityForResult(IntentsFactory.createUserIntent(view.activity, response.data()!!.user()!!), 10) }

        }

    }

    private fun saveLoggedUser(user: User, token: String) {
        // The login ends (RESULT_OK, or the store home's tab stays) only after the repository
        // login callback runs.
        userRepository.login(user, token) {
            // Runs in the repository's login callback and finishes the login on the attached
            // fragment's activity.
            runWhenAttached { view ->
                AuthenticationFragment.finishLogin(view.activity)
            }
        }
    }

}

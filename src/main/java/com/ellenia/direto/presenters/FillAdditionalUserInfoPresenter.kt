/*
 * Drives the second sign-in step, which collects email, telephone, document and birthday. On
 * creation it loads the saved store into cached live data and watches the stored user. The first
 * user emission starts a fetch of the current user's info from the web service. On submit, each
 * field is validated and its error is updated on the view. Only when all four pass does an update
 * action run, after the store has loaded. A failed response is turned into field errors or
 * messages; a successful one is handed to the user repository together with a finishing action.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import android.os.Bundle
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.FillAdditionalUserInfoFragment
import com.ellenia.direto.interfaces.presenters.SignInSecondStepPresenterInterface
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.model.wrapper.LoginResponse
import com.ellenia.direto.model.wrapper.SignUpResponse
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.TextHelper
import com.ellenia.direto.utils.ValidationUtil
import com.ellenia.dreamPizzas.R
import rx.Subscriber
import rx.Subscription
import rx.subjects.BehaviorSubject
import javax.inject.Inject

class FillAdditionalUserInfoPresenter:SimplePresenter<FillAdditionalUserInfoFragment>(),SignInSecondStepPresenterInterface{

    @Inject internal lateinit var mStoreRepository: StoreRepository
    @Inject internal lateinit var mUserRepository: UserRepository
    /**
     * Holds the user-info fetch so that onDestroy can cancel it; every call to
     * retrieveCurrentUserInfo overwrites it.
     */
    internal var subscription :Subscription?  = null
    internal var user: User?  = null
    internal var store: BasicStore?  = null
    private var storeLiveData: CachedLiveData<BasicStore>?  = null
    /**
     * A BehaviorSubject keeps the latest user, so a subscriber that arrives after an emission
     * still receives it.
     */
    private val userSubject=BehaviorSubject.create<User>()

    internal var token = ""

    override fun onCreate(state: Bundle?) {
        // Injection has to come first, because the lateinit repositories are read below and would
        // throw if they were still unset.
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(state)

        // If no store id has been saved, the default of 0 is used.
        val storeId = AppPreferences.getInstance().getLong("store_id",0)
        // This is kept in a field so that onFinishLogin observes the same live data instead of
        // requesting the store again.
        storeLiveData = CachedLiveData(mStoreRepository.getBasicStore(storeId!!))
        storeLiveData!!.observe(this,WhenStoreIsLoadedObserver(this) {})

        // Each user emission is pushed into the subject; only the first one triggers the fetch
        // below, since the fetch saves the user again and so emits again.
        mUserRepository.getUser().observe(this, Observer<User?>{
            user = it
            userSubject.onNext(it)
        })

        userSubject.asObservable().first().subscribe(object: OnNextSubscriber<User>(){
            override fun onNext(t: User?) {
                retrieveCurrentUserInfo()
            }
        })
    }

    override fun onDestroy() {
        // Cancels an in-flight user fetch, so its subscriber cannot report to this presenter after
        // destruction.
        subscription?.unsubscribe()
        subscription = null
        super.onDestroy()
    }


    override fun onFinishLogin(email: String,telephone: String,document: String,birthday: String) {
        // All four checks run even after one fails, so every field's error is refreshed on the
        // same attempt. A passing field sends an empty string in place of a message.
        var valid = true

        if(!ValidationUtil.isValidEmail(email)){
            runWhenAttached {
                this.view!!.setEmailError(app.getString(R.string.invalid_email))
            }
            valid = false
        }else {
            runWhenAttached {
                this.view!!.setEmailError("")
            }
        }
        if(!ValidationUtil.isValidTelephone(telephone)){
            runWhenAttached {
                this.view!!.setTelephoneError(app.getString(R.string.invalid_telephone))
            }
            valid = false
        }else {
            runWhenAttached {
                this.view!!.setTelephoneError("")
            }
        }
        if(!ValidationUtil.isValidDocument(document)){
            runWhenAttached {
                this.view!!.setDocumentError(app.getString(R.string.invalid_document))
            }
            valid = false
        }else {
            runWhenAttached {
                this.view!!.setDocumentError("")
            }
        }
        if(!ValidationUtil.isValidBirthday(birthday)){
            runWhenAttached {
                this.view!!.setBirthdayError(app.getString(R.string.invalid_birthday))
            }
            valid = false
        }else {
            runWhenAttached {
                this.view!!.setBirthdayError("")
            }
        }

        // The update runs only when all four fields pass, and waits for the cached store to load
        // before acting, once per attempt.
        if(valid) storeLiveData!!.observe(this, object : Observer<BasicStore> {
            // Built once per submission, capturing that attempt's four values for the update
            // action.
            val whenLoaded = WhenStoreIsLoadedObserver(this@FillAdditionalUserInfoPresenter, ProcessUpdateInfoAction(this@FillAdditionalUserInfoPresenter, email, telephone, document, birthday))
            override fun onChanged(store: BasicStore?) {
                // The observer is removed only on a non-null store. A null emission is still
                // forwarded but keeps the observer attached, so it waits for a later value.
                if (store != null) storeLiveData!!.removeObserver(this)
                whenLoaded.onChanged(store)
            }
        })


    }
    /**
     * Subscriber for the update request. onNext delegates to onGotResponse, and both completion
     * and error hide the loading indicator.
     */
    internal inner class ProcessUpdateInfoSubscriber: Subscriber<LoginResponse>(){
        override fun onNext(t: LoginResponse) {
            onGotResponse(t)
        }

        override fun onCompleted() {
            runWhenAttached {
                view!!.hideLoading()
            }
        }

        override fun onError(e: Throwable?) {
            runWhenAttached {
                view!!.hideLoading()
            }
            // Here the view arrives as the block's parameter, used as it.
            runWhenAttached {
                it.showError(app.getString(R.string.generic_error))
            }
        }
    }

    fun onGotResponse(response: LoginResponse) {
        // Hidden here as well because onNext runs before onCompleted, so the indicator goes away
        // as soon as a response arrives.
        runWhenAttached {
            view!!.hideLoading()
        }

        // Only the statuses "fail" and "error" count as failure; any other status takes the login
        // branch.
        if(response.status() == "fail" || response.status() == "error"){
            if(response.getDetail() != null){
                // A duplicate-document detail marks the document field and a duplicate-email
                // detail marks the email field. Any other detail shows the generic error.
                if(response.getDetail()==SignUpResponse.DOCUMENT_DUPLICATE){
                    runWhenAttached {
                        this.view!!.setDocumentError(app.getString(R.string.duplicate_document))
                    }
                }else if(response.getDetail()==SignUpResponse.EMAIL_DUPLICATE){
                    runWhenAttached {
                        this.view!!.setEmailError(app.getString(R.string.duplicate_email))
                    }
                }else{
                    runWhenAttached {
                        this.view!!.showError(app.getString(R.string.generic_error))
                    }
                }
            }else{
                // The server message is shown only if it is non-empty after TextHelper.coalesce.
                // For example, a null message becomes an empty string through orEmpty, so the
                // generic error is shown instead.
                if(response.message()?.let { TextHelper.coalesce(it) }.orEmpty().isNotEmpty()){
                    runWhenAttached {
                        this.view!!.showError(response.message()!!)
                    }
                }else{
                    runWhenAttached {
                        this.view!!.showError(app.getString(R.string.generic_error))
                    }
                }
            }
        }else {
            // This path requires data, its user, its token wrapper and the token string to all be
            // non-null; if any is missing, the non-null assertion throws.
            mUserRepository.login(response.data()!!.user()!!, response.data()!!.token()!!.token()!!, FinishWithSuccessAction(this))
        }

    }
    private fun retrieveCurrentUserInfo() {
        val api = DeliveryApplication.getInstance().webservices
        val brandEncoded = AppPreferences.getInstance().getBrandEncoded(app)
        val storeEncoded = AppPreferences.getInstance().storeEncoded

        // The request uses the encoded brand and store from preferences and the repository's auth
        // token, and runs on the schedulers from DefaultSchedulers.
        subscription = api.retrieveUser(brandEncoded, storeEncoded, mUserRepository.getAuthToken())
                .compose(DefaultSchedulers.applySchedulers<LoginResponse>())
                .subscribe(RetrieveCurrentUserInfoSubscriber(this))
    }


}

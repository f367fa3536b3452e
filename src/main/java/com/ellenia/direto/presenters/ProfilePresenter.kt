/*
 * Drives the profile screen. It loads the user's info, saved addresses, cards and opt-out
 * preferences from the webservices and passes results to the ProfileFragment, and it sends edits
 * back to the server: password, single user fields, addresses, preferences and card removal. Most
 * server calls take the same path: brand and store from AppPreferences, DefaultSchedulers applied,
 * then an OnNextSubscriber whose onNext casts the response to its wrapper type and checks
 * WebserviceUtils.isSuccessful before calling the view. Two pieces of state are shared across
 * methods: bkpUser holds the last known user fields, and addresses is a local list fed by the
 * address repository and by server saves and deletes. The repositories are injected at the top of
 * onCreate, and onRestoreState uses them together with storeLiveData.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.content.DialogInterface
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.ellenia.direto.R
import com.ellenia.direto.adapters.ProfileAdapter.UserInfoTypes
import com.ellenia.direto.adapters.ProfileAdapter.UserInfoValues
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.ga2
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.fragments.ProfileFragment
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.direto.model.wrapper.UserAddressesResponse
import com.ellenia.direto.model.wrapper.UserCardsResponse
import com.ellenia.direto.model.wrapper.UserInfoResponse
import com.ellenia.direto.model.wrapper.UserOptoutsResponse
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.ValidationUtil
import com.ellenia.direto.utils.WebserviceUtils
import com.ellenia.direto.widgets.GenericMaskedInput
import rx.Subscription
import javax.inject.Inject

/**
 * Presenter for ProfileFragment. Every call into the fragment goes through runWhenAttached, which
 * hands the fragment to the block as it; dialogs opened by the fragment call back into the public
 * methods here.
 */
class ProfilePresenter : SimplePresenter<ProfileFragment>() {

    /**
     * Injected in onCreate. Being lateinit, any use before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var userRepository: UserRepository

    @Inject
    lateinit var storeRepository: StoreRepository

    /**
     * Null until onCreate assigns it. It is observed twice: in onCreate to report the store to the
     * fragment, and in onRestoreState to start loading cards when the store is open.
     */
    var storeLiveData: LiveData<Store>? = null

    @Inject
    lateinit var addressRepository: AddressRepository

    /**
     * The five subscription fields hold the running request for calls that can repeat. Each such
     * method unsubscribes the previous one first, so only the newest response reaches the view.
     * The password, user-info, address-edit and card-removal requests are not kept here.
     */
    private var loadUserSubscription: Subscription? = null

    private var loadAddressesSubscription: Subscription? = null

    private var loadCardsSubscription: Subscription? = null

    private var changeOptoutsSubscription: Subscription? = null

    private var changePreferencesSubscription: Subscription? = null

    /**
     * Read from AppPreferences on first access and then cached for the presenter's lifetime, so
     * later preference changes are not seen. Falls back to 0L when no "store_id" is saved.
     */
    internal val storeId by lazy {
        AppPreferences.getInstance().getLong("store_id", 0L)
    }

    /**
     * Local copy of the user's addresses. saveAddress uses it to decide whether an address is new.
     */
    internal var addresses: MutableList<Address> = ArrayList()

    /**
     * Created empty on first use. It is filled by the repository observer in onRestoreState and by
     * updateUserInfo, and onSaveUserInfo compares against it to skip unchanged values.
     */
    internal val bkpUser by lazy { User() }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection comes before super.onCreate so the lateinit repositories are already set for
        // anything the base class runs from there.
        DeliveryApplication.getInstance().appComponent.inject(this)

        super.onCreate(savedInstanceState)

        storeLiveData = storeRepository.getStores()
        // Observing with this as owner ties the subscription to the presenter's lifecycle. A null
        // emission is ignored.
        storeLiveData?.observe(this, Observer { store: Store? ->
            if (store != null) {
                runWhenAttached { it.storeCreated(store) }
            }
        })
    }

    override fun onRestoreState(savedInstanceState: Bundle?) {
        // Each emission overwrites bkpUser with the stored user, so bkpUser follows the repository
        // as well as the server response handled in loadUser.
        userRepository.getUser().observe(this, Observer {
            if (it != null) {
                bkpUser.copyFrom(it)
            }
        })

        // The repository returns one Address per store, so the local list is reset to hold at most
        // that one entry on every emission. A null emission leaves the list empty.
        addressRepository.getAddress(storeId).observe(this, Observer {
            addresses.clear()
            it?.let { address -> addresses.add(address) }
        })

        // Refreshes bkpUser and the stored user from the server. The repository observer above
        // then re-copies the result.
        loadUser()

        loadAddresses()

        // Cards load only when the store is open. A null store fails the == true test. Each later
        // emission for an open store reloads the cards, and loadCards cancels the previous
        // request.
        storeLiveData?.observe(this, Observer {
            if (it?.isOpen() == true) {
                loadCards()
            }
        })

        runWhenAttached { it.loadOptions() }
    }

    override fun onPause() {

    }

    override fun onSaveState(outState: Bundle?) {

    }

    fun addNewAddress() = runWhenAttached { it.addNewAddress() }

    /**
     * Asks the fragment to show the opt-out screen first, then fetches the current opt-outs to
     * fill it. On success with data, the options go to the fragment through
     * showProfileOptOutOptions.
     */
    fun changeOptouts() {
        runWhenAttached { it.showOptouts() }

        changeOptoutsSubscription?.unsubscribe()

        changeOptoutsSubscription = DeliveryApplication.getInstance().webservices
                .userOptouts(
                        AppPreferences.getInstance().getBrandEncoded(application),
                        AppPreferences.getInstance().getStoreEncoded(application)
                )
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe( object : OnNextSubscriber<Any>() {
                    override fun onNext(response: Any) {
                        // The response is cast without a check. Any other type throws here instead
                        // of reaching the success or error branches.
                        val finalResponse = response as UserOptoutsResponse

                        runWhenAttached { it.dismissProgress() }

                        if (WebserviceUtils.isSuccessful(finalResponse)) {
                            // A successful response with null data only dismisses the progress,
                            // and no options are shown.
                            finalResponse.data?.let {
                                showProfileOptOutOptions(finalResponse)
                            }
                        } else {
                            runWhenAttached { it.onError() }
                        }
                    }

                    override fun onCompleted() {

                    }

                    // A network failure only dismisses the progress, and no error is shown to the
                    // user.
                    override fun onError(e: Throwable) {
                        runWhenAttached { it.dismissProgress() }
                    }
                })


    }

    /**
     * Passes the presenter along so the fragment's opt-out dialog can call onChangePreferences.
     */
    internal fun showProfileOptOutOptions(response: UserOptoutsResponse) {
        runWhenAttached { it.showProfileOptOutOptions(response, this) }
    }

    /**
     * Validates the three password fields from the change-password dialog in a fixed order and
     * stops at the first failure. Only a fully valid form reaches the server. For example, if the
     * current password fails isValidPassword and the confirmation also differs, only the
     * current-password field shows an error.
     */
    fun onChangePassword(view: View, dialog: AlertDialog) {
        // Errors from the previous attempt are cleared first, so only the failure found on this
        // attempt stays visible.
        view.findViewById<TextView>(R.id.error_message).visibility = View.GONE

        view.findViewById<TextInputLayout>(R.id.current_password_text_input).error = null
        view.findViewById<TextInputLayout>(R.id.new_password_text_input).error = null
        view.findViewById<TextInputLayout>(R.id.confirm_password_text_input).error = null

        val currentPassword = view.findViewById<GenericMaskedInput>(R.id.current_password_text).text.toString()

        val newPassword = view.findViewById<GenericMaskedInput>(R.id.new_password_text).text.toString()

        val confirmPassword = view.findViewById<GenericMaskedInput>(R.id.confirm_password_text).text.toString()

        if (!ValidationUtil.isValidPassword(currentPassword)) {
            view.findViewById<TextInputLayout>(R.id.current_password_text_input).error =
                    application.getString(com.ellenia.dreamPizzas.R.string.short_password)

            return
        }

        if (!ValidationUtil.isValidPassword(newPassword)) {
            view.findViewById<TextInputLayout>(R.id.new_password_text_input).error =
                    application.getString(com.ellenia.dreamPizzas.R.string.short_password)

            return
        }

        // Runs only after both passwords pass isValidPassword, so a mismatch is reported only when
        // the new password is itself acceptable.
        if (!ValidationUtil.passwordsMatch(newPassword, confirmPassword)) {
            view.findViewById<TextInputLayout>(R.id.confirm_password_text_input).error =
                    application.getString(com.ellenia.dreamPizzas.R.string.invalid_repeat_password)

            return
        }

        DeliveryApplication.getInstance().webservices
                .changePassword(
                        AppPreferences.getInstance().getBrandEncoded(application),
                        AppPreferences.getInstance().getStoreEncoded(application),
                        mapOf("current_password" to currentPassword, "new_password" to newPassword, "re_new_password" to confirmPassword)
                )
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe(object : OnNextSubscriber<Any>() {
                    override fun onNext(response: Any?) {
                        // A response that is not a BasicResponse is ignored. The dialog stays open
                        // and nothing is shown.
                        if (response is BasicResponse) {
                            if (WebserviceUtils.isSuccessful(response)) {
                                runWhenAttached { it.showPasswordChanged() }

                                // The dialog closes only on success. On a server failure it stays
                                // open with the server's message shown in error_message, so the
                                // user can retry.
                                dialog.cancel()
                            } else {
                                view.findViewById<TextView>(R.id.error_message).visibility = View.VISIBLE

                                view.findViewById<TextView>(R.id.error_message).text = response.message
                            }
                        }
                    }

                    override fun onCompleted() {

                    }

                    // A network failure calls the fragment's onError and leaves the dialog open.
                    override fun onError(e: Throwable?) {
                        runWhenAttached { it.onError() }
                    }

                })
    }

    fun changePassword() {
        runWhenAttached { it.showChangePassword(this) }
    }

    fun logout() {
        // The stored user is cleared through the repository before the fragment is told to log
        // out.
        UserRepository.logoutUser(userRepository)

        runWhenAttached { it.logout() }
    }

    fun onClickAddress(address: Address) {
        runWhenAttached { it.onClickAddress(address, this) }
    }

    fun editAddress(address: Address) {
        runWhenAttached { it.showEditAddress(address, this) }
    }

    fun removeAddress(address: Address) {
        runWhenAttached { it.showRemoveAddress(address, this) }
    }

    /**
     * Saves one user field in three steps. First it skips the request when the value equals the
     * field in bkpUser. Then it validates with the type's ValidationUtil check, treating null as
     * "". Then it sends a one-entry map keyed by the server field name.
     */
    fun onSaveUserInfo(values: UserInfoValues) {
        var shouldChange = false

        when (values.type) {
            UserInfoTypes.NAME -> {
                // Equality with bkpUser means there is nothing to send. Two nulls count as equal,
                // so clearing an already empty field sends no request.
                if (bkpUser.name == values.value) {
                    shouldChange = false
                } else {
                    shouldChange = true
                }
            }

            UserInfoTypes.DOCUMENT -> {
                if (bkpUser.document == values.value) {
                    shouldChange = false
                } else {
                    shouldChange = true
                }
            }

            UserInfoTypes.EMAIL -> {
                if (bkpUser.email == values.value) {
                    shouldChange = false
                } else {
                    shouldChange = true
                }
            }

            UserInfoTypes.PHONE -> {
                if (bkpUser.telephone == values.value) {
                    shouldChange = false
                } else {
                    shouldChange = true
                }
            }
        }

        // An unchanged value only dismisses the progress. The fragment gets no userInfoSaved call
        // on this path.
        if (!shouldChange) {
            runWhenAttached { it.dismissProgress() }
            return
        }

        // Each type maps to its own validator and message. A null result means the value passed.
        val error: String? = when (values.type) {
            UserInfoTypes.NAME -> {
                if (!ValidationUtil.isValidName(values.value ?: "")) {
                    application.getString(com.ellenia.dreamPizzas.R.string.name_error)
                } else {
                    null
                }
            }

            UserInfoTypes.DOCUMENT -> {
                if (!ValidationUtil.isValidDocument(values.value ?: "")) {
                    application.getString(com.ellenia.dreamPizzas.R.string.document_error)
                } else {
                    null
                }
            }

            UserInfoTypes.EMAIL -> {
                if (!ValidationUtil.isValidEmail(values.value ?: "")) {
                    application.getString(com.ellenia.dreamPizzas.R.string.invalid_email)
                } else {
                    null
                }
            }

            UserInfoTypes.PHONE -> {
                if (!ValidationUtil.isValidPhone(values.value ?: "")) {
                    application.getString(com.ellenia.dreamPizzas.R.string.invalid_telephone)
                } else {
                    null
                }
            }
        }

        if (error != null) {
            // Here this is the presenter, because the block is a lambda. The fragment gets the
            // values back so it can show the error against the same field.
            runWhenAttached { it.saveUserInfoError(error, this, values) }

            return
        }

        val data: Map<String, String?> = when (values.type) {
            UserInfoTypes.NAME -> {
                mapOf("name" to values.value)
            }

            UserInfoTypes.PHONE -> {
                // The phone number is sent under the server key "tel1", and the other types use
                // their own names.
                mapOf("tel1" to values.value)
            }

            UserInfoTypes.DOCUMENT -> {
                mapOf("document" to values.value)
            }

            UserInfoTypes.EMAIL -> {
                mapOf("email" to values.value)
            }
        }

        // The analytics event is sent only after the value has been checked as changed and valid,
        // just before the request.
        trackEvent(ga2, "profile", "change_user_info")

        DeliveryApplication.getInstance().webservices
                .saveUserInfo(
                        AppPreferences.getInstance().getBrandEncoded(application),
                        AppPreferences.getInstance().getStoreEncoded(application),
                        data
                )
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe(object : OnNextSubscriber<Any>() {
                    override fun onNext(response: Any?) {
                        val finalResponse = response as BasicResponse

                        runWhenAttached { it.dismissProgress() }

                        if (WebserviceUtils.isSuccessful(finalResponse)) {
                            runWhenAttached { it.userInfoSaved(values.type) }

                            when (values.type) {
                                UserInfoTypes.NAME -> updateUserInfo(values.value, bkpUser.document, bkpUser.telephone, bkpUser.email)

                                UserInfoTypes.DOCUMENT -> updateUserInfo(bkpUser.name, values.value, bkpUser.telephone, bkpUser.email)

                                UserInfoTypes.PHONE -> updateUserInfo(bkpUser.name, bkpUser.document, values.value, bkpUser.email)

                                UserInfoTypes.EMAIL -> updateUserInfo(bkpUser.name, bkpUser.document, bkpUser.telephone, values.value)
                            }
                        } else {
                            // this@ProfilePresenter is needed because a bare this inside the
                            // object expression would be the subscriber.
                            runWhenAttached { it.saveUserInfoError(finalResponse.message, this@ProfilePresenter, values) }
                        }
                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {
                        runWhenAttached { it.dismissProgress() }
                    }
                })
    }

    /**
     * Sends a new delivery address to the server. An address already in the local list, or any
     * takeout address, is saved through addressRepository for the current storeId instead.
     */
    fun saveAddress(address: Address) {
        // Reuse the stored instance when the address is already known
        var addressToSave = address
        var isNew = true

        // The match uses Address equality rather than identity. If more than one item matches, the
        // last one wins.
        for (item in addresses) {
            if (item == address) {
                addressToSave = item
                isNew = false
            }
        }

        if (isNew && !addressToSave.isTakeout()) {
            // This branch runs only when no match was found, so address and addressToSave are the
            // same object here.
            DeliveryApplication.getInstance().webservices
                    .saveUserAddresses(
                            AppPreferences.getInstance().getBrandEncoded(application),
                            AppPreferences.getInstance().getStoreEncoded(application),
                            mapOf("address" to address.toOrderMap())
                    )
                    .compose(DefaultSchedulers.applySchedulers())
                    .subscribe( object : OnNextSubscriber<Any>() {
                        override fun onNext(response: Any) {
                            val finalResponse = response as BasicResponse

                            runWhenAttached { it.dismissProgress() }

                            if (WebserviceUtils.isSuccessful(finalResponse)) {
                                // The contains check keeps the local list free of a second equal
                                // entry when the address was added by another path.
                                if (!addresses.contains(address)) {
                                    addresses.add(address)
                                }

                                runWhenAttached {
                                    // The server list is reloaded after a successful save so the
                                    // screen shows the stored version.
                                    loadAddresses()

                                    it.saveAddress(address)
                                }
                            } else {
                                runWhenAttached { it.onError() }
                            }
                        }

                        override fun onCompleted() {

                        }

                        override fun onError(e: Throwable) {
                            runWhenAttached { it.dismissProgress() }
                        }
                    })

            return
        }

        // The repository calls back with the address it stored, which is then passed to the
        // fragment instead of the argument.
        addressRepository.saveAddress(addressToSave, storeId) { savedAddress ->
            runWhenAttached { it.saveAddress(savedAddress) }
        }
    }

    /**
     * A null card means the user chose the add entry, which opens the card form. A real card goes
     * to the fragment together with the presenter so its dialog can call back, for example into
     * removeCard.
     */
    fun selectCreditCard(card: Card?) {
        if (card == null) {
            trackEvent(ga2, "profile", "add_card")

            runWhenAttached { it.addCard() }
        } else {
            runWhenAttached { it.selectCard(card, this) }
        }
    }

    private fun loadAddresses() {
        // Cancels any earlier request, because this method is also called after saves, edits and
        // removals.
        loadAddressesSubscription?.unsubscribe()

        loadAddressesSubscription = DeliveryApplication.getInstance().webservices
                .userAddresses(
                        AppPreferences.getInstance().getBrandEncoded(application),
                        AppPreferences.getInstance().getStoreEncoded(application)
                )
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe( object : OnNextSubscriber<Any>() {
                    override fun onNext(response: Any) {
                        val finalResponse = response as UserAddressesResponse

                        if (WebserviceUtils.isSuccessful(finalResponse)) {
                            finalResponse.data?.let {
                                if (it.addresses != null) {
                                    // The !! repeats the null check above. The smart cast does not
                                    // apply here, because addresses is a property of another
                                    // object.
                                    val addresses = it.addresses!!

                                    runWhenAttached {
                                        // The list goes only to the fragment. The local val
                                        // shadows the presenter's addresses field, which is left
                                        // unchanged.
                                        it.loadAddresses(addresses)

                                        it.loadAddressesCompleted()
                                    }
                                }
                            }
                        } else {
                            // loadAddressesCompleted also runs on server failure and network
                            // error, so the fragment can stop its loading state either way.
                            runWhenAttached { it.loadAddressesCompleted() }
                        }
                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        runWhenAttached { it.loadAddressesCompleted() }
                    }
                })
    }

    /**
     * Public so the fragment can reload cards. It is also called on store emissions and after a
     * failed card removal.
     */
    fun loadCards() {
        loadCardsSubscription?.unsubscribe()

        loadCardsSubscription = DeliveryApplication.getInstance().webservices
                .userCards(
                        AppPreferences.getInstance().getBrandEncoded(application),
                        AppPreferences.getInstance().getStoreEncoded(application)
                )
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe( object : OnNextSubscriber<Any>() {
                    override fun onNext(response: Any) {
                        val finalResponse = response as UserCardsResponse

                        // Cards are taken from data.cards when present. A null list makes no
                        // loadCards call, but completion is still reported in onCompleted.
                        finalResponse.data?.cards?.let { cards ->
                            runWhenAttached { it.loadCards(cards) }
                        }
                    }

                    override fun onCompleted() {

                        // Completion is reported after the stream ends rather than in onNext.
                        runWhenAttached { it.loadCardsCompleted() }
                    }

                    override fun onError(e: Throwable?) {
                        // On error the loading state is ended before the error is shown.
                        runWhenAttached {
                            it.loadCardsCompleted()

                            it.onError()
                        }
                    }

                })
    }

    /**
     * Fetches the user from the server and writes it through updateUserInfo. A missing user or a
     * failed request leaves bkpUser and the repository unchanged.
     */
    private fun loadUser() {
        loadUserSubscription?.unsubscribe()

        loadUserSubscription = DeliveryApplication.getInstance().webservices
                .userInfo(
                        AppPreferences.getInstance().getBrandEncoded(application),
                        AppPreferences.getInstance().getStoreEncoded(application)
                )
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe( object : OnNextSubscriber<Any>() {
                    override fun onNext(response: Any) {
                        val finalResponse = response as UserInfoResponse

                        finalResponse.user?.let {
                            updateUserInfo(it.name, it.document, it.telephone, it.email)
                        }
                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable) {

                    }
                })
    }

    /**
     * Keeps bkpUser and the stored user in step. bkpUser keeps nulls as they are, while the
     * repository receives "" in place of each null field.
     */
    internal fun updateUserInfo(name: String?, document: String?, phone: String?, email: String?) {
        bkpUser.name = name
        bkpUser.document = document
        bkpUser.telephone = phone
        bkpUser.email = email

        UserRepository.setLoggedUserInfo(userRepository, name ?: "", document ?: "", phone ?: "", email ?: "")
    }

    /**
     * Deletes an address from the server when it has a server id, or only from the local list when
     * it does not. This request takes brand and store from AppSettings.default rather than
     * AppPreferences.
     */
    fun onRemoveAddress(address: Address) {
        trackEvent(ga2, "profile", "remove_address")

        // The let block returns the non-null Subscription, so the run branch below runs only when
        // the address has no server id.
        address.userAddress?.id?.let { id ->
            DeliveryApplication.getInstance().webservices
                    .deleteUserAddresses(
                            AppSettings.default.brand,
                            AppSettings.default.store!!,
                            mapOf("id" to id)
                    )
                    .compose(DefaultSchedulers.applySchedulers())
                    .subscribe( object : OnNextSubscriber<Any>() {
                        override fun onNext(response: Any) {
                            val finalResponse = response as BasicResponse

                            if (WebserviceUtils.isSuccessful(finalResponse)) {
                                // On the server path the fragment gets no addressRemoved call. It
                                // is refreshed through the reload instead.
                                addresses.remove(address)

                                loadAddresses()
                            } else {
                                runWhenAttached { it.onError() }
                            }
                        }

                        override fun onCompleted() {

                        }

                        override fun onError(e: Throwable) {
                            runWhenAttached { it.dismissProgress() }
                        }
                    })
        } ?: run {
            // An address without a server id is removed locally, and the fragment is told at once.
            addresses.remove(address)

            runWhenAttached { it.addressRemoved(address) }
        }
    }

    /**
     * Renames an address from the edit dialog. The new description is written into the address
     * object before any request, so the caller's object changes even if the server call then
     * fails.
     */
    fun onChangeAddress(view: View, dialog: AlertDialog, address: Address) {
        trackEvent(ga2, "profile", "change_address")

        address.userAddress?.description = view.findViewById<TextInputEditText>(R.id.address_name_text).text.toString()

        // With a server id the rename is sent and the list is reloaded on success. Without one,
        // the change stays local and the fragment is told directly.
        address.userAddress?.id?.let { id ->
            DeliveryApplication.getInstance().webservices
                    .editUserAddresses(
                            AppSettings.default.brand,
                            AppSettings.default.store!!,
                            mapOf("description" to address.userAddress?.description, "id" to id)
                    )
                    .compose(DefaultSchedulers.applySchedulers())
                    .subscribe( object : OnNextSubscriber<Any>() {
                        override fun onNext(response: Any) {
                            val finalResponse = response as BasicResponse

                            if (WebserviceUtils.isSuccessful(finalResponse)) {
                                // The dialog closes only after a successful server response. On
                                // failure it stays open.
                                loadAddresses()

                                dialog.cancel()
                            } else {
                                runWhenAttached { it.onError() }
                            }
                        }

                        override fun onCompleted() {

                        }

                        override fun onError(e: Throwable) {
                            runWhenAttached { it.dismissProgress() }
                        }
                    })
        } ?: run {
            runWhenAttached { it.addressChanged(address, dialog) }

            dialog.cancel()
        }
    }

    /**
     * checkedItems[0] is sent as the "email" opt-out flag, so the array needs at least one
     * element. Any further entries are not sent.
     */
    fun onChangePreferences(dialog: DialogInterface, checkedItems: BooleanArray) {
        val data = mapOf("email" to checkedItems[0])

        changePreferencesSubscription?.unsubscribe()

        changePreferencesSubscription = DeliveryApplication.getInstance().webservices
                .userChangesOptouts(
                        AppPreferences.getInstance().getBrandEncoded(application),
                        AppPreferences.getInstance().getStoreEncoded(application),
                        data
                )
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe( object : OnNextSubscriber<Any>() {
                    override fun onNext(response: Any?) {
                        val finalResponse = response as BasicResponse

                        // On success the fragment is notified before the dialog is dismissed. On
                        // failure the dialog stays open and the progress is not dismissed here.
                        if (WebserviceUtils.isSuccessful(finalResponse)) {
                            runWhenAttached { it.preferencesChanged() }

                            dialog.dismiss()

                            runWhenAttached { it.dismissProgress() }
                        } else {
                            runWhenAttached { it.onError() }
                        }
                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        runWhenAttached { it.dismissProgress() }
                    }
                })
    }

    /**
     * Removes the card from the screen before the request is sent. A card with a null id is sent
     * as 0L.
     */
    fun removeCard(card: Card) {
        trackEvent(ga2, "profile", "remove_card")

        runWhenAttached { it.removeCard(card) }

        DeliveryApplication.getInstance().webservices
                .deleteCard(
                        AppPreferences.getInstance().getBrandEncoded(application),
                        AppPreferences.getInstance().getStoreEncoded(application),
                        card.id ?: 0L
                )
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe( object : OnNextSubscriber<Any>() {
                    override fun onNext(response: Any?) {
                        val finalResponse = response as BasicResponse

                        runWhenAttached { it.dismissProgress() }

                        if (WebserviceUtils.isSuccessful(finalResponse)) {
                            // Success only confirms the removal, because the card is already gone
                            // from the view.
                            runWhenAttached { it.cardRemoved() }
                        } else {
                            runWhenAttached { it.onError() }
                        }
                    }

                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {
                        // After a network failure the cards are reloaded from the server, so the
                        // list shows the server's state again.
                        runWhenAttached { it.onError() }

                        loadCards()
                    }
                })
    }

    companion object

}

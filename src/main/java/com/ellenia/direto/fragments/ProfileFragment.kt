/*
 * Shows the profile as a RecyclerView fed by ProfileAdapter. Addresses, the address in use and
 * saved cards live in this fragment's fields. Each presenter callback stores its data in one field
 * and then calls refreshProfile, which passes all three to the adapter and redraws every row. Taps
 * reach this class through ProfileAdapter.Listener and go straight to ProfilePresenter, and the
 * presenter's answers come back to the public methods here. Many of those hand the work to action
 * objects that are invoked with this fragment. The loading view is shown before requests and
 * hidden by the matching completion or error callbacks.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.Toast
import com.ellenia.direto.adapters.ProfileAdapter
import com.ellenia.direto.adapters.ProfileAdapter.UserInfoTypes
import com.ellenia.direto.adapters.ProfileAdapter.UserInfoValues
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.wrapper.UserOptoutsResponse
import com.ellenia.direto.presenters.AddNewAddressAction
import com.ellenia.direto.presenters.ChangeOptoutsAction
import com.ellenia.direto.presenters.ChangePasswordAction
import com.ellenia.direto.presenters.EditAddressAction
import com.ellenia.direto.presenters.ProfilePresenter
import com.ellenia.direto.presenters.ProfilePresenterApplyStoreColor
import com.ellenia.direto.presenters.ProfilePresenterClickAddress
import com.ellenia.direto.presenters.ProfilePresenterRemoveAddressDialog
import com.ellenia.direto.presenters.ProfilePresenterSelectCreditCardCallback
import com.ellenia.direto.presenters.ProfilePresenterSelectCreditCardOptions
import com.ellenia.direto.presenters.ProfilePresenterSetupUserObserver
import com.ellenia.dreamPizzas.R
import com.facebook.login.LoginManager

/**
 * My profile: the user's data (each field editable), saved addresses, cards, password change,
 * communication preferences and log out. The presenter does the work; this screen shows its
 * answers and the dialogs.
 */
class ProfileFragment : BasePresenterFragment(), ProfileAdapter.Listener {

    /**
     * Null until setupViews runs, so refreshProfile before that changes nothing.
     */
    var adapter: ProfileAdapter? = null

    /** The user's data as shown, one entry a field. */
    val userInfo: MutableList<UserInfoValues> = ArrayList()

    /** The address in use for the store (shown "in use"). */
    var addressInUse: Address? = null

    /** The user's saved cards. */
    var savedCards: List<Card>? = null

    /**
     * Held as a private copy that removal replaces with a filtered list; null until the first
     * loadAddresses.
     */
    private var addresses: List<Address>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter starts its loads (user data, addresses, cards) in onRestoreState, which the
        // base runs only when there is a saved state.
        if (savedInstanceState == null) {
            presenter.onRestoreState(null)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_profile, container, false)
    }

    override fun createPresenter(): BasePresenter {
        return ProfilePresenter()
    }

    override fun setupViews() {
        // view!! requires the view to exist already, which holds once onCreateView has returned
        // it.
        view!!.findViewById<Toolbar>(com.ellenia.direto.R.id.toolbar)?.title = getString(R.string.side_menu_change_info)
        adapter = ProfileAdapter(this)
        val recyclerView = view!!.findViewById<RecyclerView>(com.ellenia.direto.R.id.recyclerView)!!
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.adapter = adapter
        // Stays visible until one of the completion callbacks hides it; the first of addresses or
        // cards to finish hides it, even while the other still loads.
        showLoading()
        // The user row of the database fills the data rows, and follows every change.
        (presenter as ProfilePresenter).userRepository.getUser().observe(this, android.arch.lifecycle.Observer { user ->
            user?.let { ProfilePresenterSetupUserObserver(it).invoke(this) }
        })
    }

    override fun showLoading() {
        view?.findViewById<View>(com.ellenia.direto.R.id.loading)?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        view?.findViewById<View>(com.ellenia.direto.R.id.loading)?.visibility = View.GONE
    }

    fun refreshProfile() {
        // Always passes all three fields together, so any single change redraws with the latest of
        // the others.
        adapter?.setData(addresses, addressInUse, savedCards)
        adapter?.notifyDataSetChanged()
    }

    fun storeCreated(store: Store) {
        ProfilePresenterApplyStoreColor(store).invoke(this)
    }

    fun loadOptions() {
        refreshProfile()
    }

    fun showAddress(address: Address?) {
        addressInUse = address
        refreshProfile()
    }

    fun loadAddresses(addresses: List<Address>) {
        // Copied into a new list, so later changes to the presenter's list do not reach the
        // adapter.
        this.addresses = ArrayList(addresses)
        refreshProfile()
    }

    fun loadAddressesCompleted() {
        hideLoading()
    }

    fun loadCards(cards: List<Card>) {
        savedCards = ArrayList(cards)
        refreshProfile()
    }

    fun loadCardsCompleted() {
        hideLoading()
    }

    fun addNewAddress() {
        AddNewAddressAction.invoke(this)
    }

    fun saveAddress(address: Address) {
        addressInUse = address
        refreshProfile()
    }

    fun onClickAddress(address: Address, presenter: ProfilePresenter) {
        ProfilePresenterClickAddress(presenter, address).invoke(this)
    }

    fun showEditAddress(address: Address, presenter: ProfilePresenter) {
        EditAddressAction(presenter, address).invoke(this)
    }

    fun showRemoveAddress(address: Address, presenter: ProfilePresenter) {
        ProfilePresenterRemoveAddressDialog(presenter, address).invoke(this)
    }

    fun addressRemoved(address: Address) {
        // filter drops every address equal to the removed one. Clearing addressInUse keeps the
        // adapter from showing a removed address as in use.
        addresses = addresses?.filter { it != address }
        if (addressInUse == address) addressInUse = null
        refreshProfile()
    }

    fun addressChanged(address: Address, dialog: AlertDialog) {
        // Redraws from the fields already held; the address and the dialog are not read here.
        refreshProfile()
    }

    fun addCard() {
        ProfilePresenterSelectCreditCardCallback.invoke(this)
    }

    fun selectCard(card: Card, presenter: ProfilePresenter) {
        ProfilePresenterSelectCreditCardOptions(presenter, card).invoke(this)
    }

    /** The card leaves the list at once; the server's answer follows. */
    fun removeCard(card: Card) {
        // Compares by equality. For example, two saved cards equal to the removed one both leave
        // the list.
        savedCards = savedCards?.filter { it != card }
        refreshProfile()
    }

    fun cardRemoved() {
        hideLoading()
    }

    fun showChangePassword(presenter: ProfilePresenter) {
        ChangePasswordAction(presenter).invoke(this)
    }

    fun showPasswordChanged() {
        Toast.makeText(requireContext(), R.string.password_changed_successfully, Toast.LENGTH_LONG).show()
    }

    fun showOptouts() {
        ChangeOptoutsAction.invoke(this)
    }

    /** One choice: receiving e-mails from the store; it starts as the server has it. */
    fun showProfileOptOutOptions(response: UserOptoutsResponse, presenter: ProfilePresenter) {
        // A one-element array that matches the single item; the listener writes to index which,
        // and with one item that is always 0.
        val checked = booleanArrayOf(response.data?.emailActive ?: false)
        AlertDialog.Builder(requireActivity(), R.style.DeliveryAlertDialog)
                .setTitle(R.string.communication_preferences)
                .setMultiChoiceItems(arrayOf(getString(R.string.receive_emails)), checked) { _, which, isChecked ->
                    checked[which] = isChecked
                }
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    showLoading()
                    // The presenter receives the same array, so it sees the state the user left
                    // when OK was tapped.
                    presenter.onChangePreferences(dialog, checked)
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    fun preferencesChanged() {
        Toast.makeText(requireContext(), R.string.preferences_changed_successfully, Toast.LENGTH_LONG).show()
    }

    fun dismissProgress() {
        hideLoading()
    }

    fun onError() {
        hideLoading()
        Toast.makeText(requireContext(), R.string.generic_error, Toast.LENGTH_LONG).show()
    }

    override fun onUserInfoClick(values: UserInfoValues) {
        showEditUserInfo(values, null)
    }

    /**
     * A dialog with one input for the field; OK sends the new value to the presenter, which checks
     * it. A refused value comes back here with its [error].
     */
    private fun showEditUserInfo(values: UserInfoValues, error: String?) {
        // Inflated with no parent; the dialog gives it its layout once it is set as the view.
        val view = LayoutInflater.from(requireContext()).inflate(R.layout.dialog_edit_user_info, null, false)
        val input = view.findViewById<EditText>(com.ellenia.direto.R.id.user_info_text)
        // A field with no value opens empty instead of showing "null".
        input.setText(values.value ?: "")
        view.findViewById<TextInputLayout>(com.ellenia.direto.R.id.user_info_text_input).apply {
            hint = getString(values.type.titleResId)
            // Inside apply, a plain error would name the parameter, so this.error is needed to set
            // the layout's own error.
            this.error = error
        }
        AlertDialog.Builder(requireActivity(), R.style.DeliveryAlertDialog)
                .setView(view)
                .setPositiveButton(R.string.ok) { dialog, _ ->
                    dialog.dismiss()
                    // The dialog is closed before saving; a refused value opens a fresh dialog
                    // through updateUserInfoView.
                    showLoading()
                    (presenter as ProfilePresenter).onSaveUserInfo(UserInfoValues(values.type, input.text.toString()))
                }
                .setNegativeButton(R.string.cancel) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    fun saveUserInfoError(message: String?, presenter: ProfilePresenter, values: UserInfoValues) {
        // A null message falls back to the generic error. For example, a refused "abc" with no
        // message reopens the dialog holding "abc" and showing generic_error.
        updateUserInfoView(values, message ?: getString(R.string.generic_error))
    }

    fun updateUserInfoView(values: UserInfoValues, message: String) {
        hideLoading()
        showEditUserInfo(values, message)
    }

    fun userInfoSaved(type: UserInfoTypes) {
        // Only redraws the adapter; the data rows follow the user observer set up in setupViews.
        hideLoading()
        refreshProfile()
    }

    override fun onAddAddressClick() {
        (presenter as ProfilePresenter).addNewAddress()
    }

    override fun onAddressClick(address: Address) {
        (presenter as ProfilePresenter).onClickAddress(address)
    }

    override fun onCardClick(card: Card?) {
        (presenter as ProfilePresenter).selectCreditCard(card)
    }

    override fun onChangePasswordClick() {
        (presenter as ProfilePresenter).changePassword()
    }

    override fun onPreferencesClick() {
        (presenter as ProfilePresenter).changeOptouts()
    }

    override fun onLogoutClick() {
        (presenter as ProfilePresenter).logout()
    }

    /**
     * The user is forgotten by the presenter; Facebook's session ends too, and the store home then
     * shows a visitor's tabs.
     */
    fun logout() {
        // Ends the Facebook SDK login session as well.
        LoginManager.getInstance().logOut()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled result or one without data is ignored for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) {
            return
        }
        // Only request codes 15 and 16 are handled; any other code falls through.
        when (requestCode) {
            // a new address, from the address screens
            15 -> data.getParcelableExtra<Address>(AddressParentFragment.getResultAddressKey())?.let {
                (presenter as ProfilePresenter).saveAddress(it)
            }
            // a card saved from the card screen
            16 -> if (data.getBooleanExtra("saved_card", false)) {
                (presenter as ProfilePresenter).loadCards()
            } else {
                // A missing or empty error message shows no toast.
                data.getStringExtra("saved_card_error_msg")?.takeIf { it.isNotEmpty() }?.let {
                    Toast.makeText(requireContext(), it, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}

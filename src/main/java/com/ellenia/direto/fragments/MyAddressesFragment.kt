/*
 * Shows the user's saved addresses in a list, or a not-logged-in panel with a login button, and
 * passes a chosen address on to a parent held by a weak reference. MyAddressesPresenter loads the
 * addresses. It is asked to reload when a "broadcast_login" local broadcast arrives while the
 * fragment is started, or when the login screen returns RESULT_OK. mIsLoadingVisible and mStep are
 * saved through Icepick so that onViewCreated can rebuild the same screen after recreation. In
 * that case the list comes from the presenter's last response. The loading indicator is drawn by
 * the adapter, so the adapter must exist before the loading state is replayed.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.v4.content.LocalBroadcastManager
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.ellenia.direto.adapters.MyAddressAdapter
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.interfaces.AddressInterface
import com.ellenia.direto.interfaces.AddressParentInterface
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.presenters.MyAddressesPresenter
import com.ellenia.dreamPizzas.R

import icepick.State
import kotlinx.android.synthetic.main.fragment_my_addresses.*

import java.lang.ref.WeakReference

class MyAddressesFragment : BasePresenterFragment(), AddressInterface {
    /**
     * Icepick restores this flag, and onViewCreated replays it, so a loading indicator that was
     * showing before recreation appears again.
     */
    @JvmField
    @State
    var mIsLoadingVisible: Boolean = false
    /**
     * Starts as NOT_LOGGED, so a fresh view shows the login panel until showAddresses switches the
     * step to ADDRESSES_LIST.
     */
    @JvmField
    @State
    var mStep: CurrentStep = CurrentStep.NOT_LOGGED

    enum class CurrentStep {
        NOT_LOGGED,
        ADDRESSES_LIST
    }

    private var loginReceiver: BroadcastReceiver? = null
    private var adapter: MyAddressAdapter? = null
    /**
     * Held weakly so this fragment never keeps its parent alive; onAddressSelected quietly does
     * nothing when the reference is unset or cleared.
     */
    private var parentRef: WeakReference<AddressParentInterface>? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_my_addresses, container, false)
    }

    override fun createPresenter(): BasePresenter {
        return MyAddressesPresenter()
    }

    override fun onStart() {
        super.onStart()

        val intentFilter = IntentFilter()
        intentFilter.addAction("broadcast_login")
        // Reloads addresses when another screen broadcasts a login; the isAdded check skips the
        // reload once the fragment is detached.
        loginReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                if (isAdded && presenter != null) {
                    val addressesPresenter = presenter as MyAddressesPresenter
                    addressesPresenter.loadAddresses()
                }
            }
        }

        // The receiver is registered in onStart and removed in onStop, so a login broadcast sent
        // while the fragment is stopped is not seen here.
        LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(loginReceiver!!, intentFilter)
    }

    override fun onStop() {
        if (loginReceiver != null) {
            val localBroadcastManager = LocalBroadcastManager.getInstance(requireActivity())
            localBroadcastManager.unregisterReceiver(loginReceiver!!)
        }
        super.onStop()
    }

    override fun onViewCreated() {
        // The adapter is created first because showLoading and hideLoading below dereference it
        // with !!.
        adapter = MyAddressAdapter(this)
        my_addresses_recyclerView.layoutManager = LinearLayoutManager(requireActivity())
        my_addresses_recyclerView.adapter = adapter

        // The panel is hidden first, so only the NOT_LOGGED branch below makes it visible again.
        hideNotLogged()

        if (mIsLoadingVisible)
            showLoading()
        else
            hideLoading()

        when (mStep) {
            CurrentStep.ADDRESSES_LIST -> {
                // Rebuilds the list from the presenter's cached response instead of reloading;
                // with no cached data, the empty list leads to the empty view.
                val addresses = (presenter as MyAddressesPresenter).lastResponse?.data?.addresses ?: ArrayList<Address>()
                showAddresses(addresses)
            }
            CurrentStep.NOT_LOGGED -> {
                showNotLogged()
            }
            else -> {
            }
        }
        login_button.setOnClickListener { openLoginForResult(this) }
    }

    override fun showLoading() {
        mIsLoadingVisible = true
        adapter!!.showLoading()
    }

    override fun hideLoading() {
        mIsLoadingVisible = false
        adapter!!.hideLoading()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A cancelled login leaves the not-logged panel as it is.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // request code of the login screen
                3 -> {
                    hideNotLogged()
                    val addressesPresenter = presenter as MyAddressesPresenter
                    addressesPresenter.loadAddresses()
                }
            }
        }

    }

    override fun showError(message: String) {
        Snackbar.make(my_addresses_container, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * Expects a non-null list. An empty list shows the empty-state text and leaves the adapter
     * holding whatever it last had.
     */
    fun showAddresses(addresses: List<Address>?) {
        mStep = CurrentStep.ADDRESSES_LIST
        if (addresses!!.isEmpty()) {
            showEmptyView()
        } else {
            hideEmptyView()
            adapter!!.updateAddresses(addresses)
        }
    }

    private fun showEmptyView() {
        empty_view_text.text = resources.getString(R.string.no_registered_addresses)
        my_addresses_empty_view.visibility = View.VISIBLE
    }

    private fun hideEmptyView() {
        my_addresses_empty_view.visibility = View.GONE
    }

    fun showNotLogged() {
        mStep = CurrentStep.NOT_LOGGED
        not_logged_container.visibility = View.VISIBLE
    }

    fun hideNotLogged() {
        not_logged_container.visibility = View.GONE
    }

    fun onAddressSelected(address: Address) {
        // Forwards the address to the parent given in setParent, if that parent is still alive.
        parentRef?.get()?.onAddressSelected(address)
    }

    override fun setParent(api: AddressParentInterface) {
        parentRef = WeakReference<AddressParentInterface>(api)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        /**
         * Opens the login screen with request code 3, and onActivityResult in this fragment
         * receives its answer.
         */
        fun openLoginForResult(fragment: MyAddressesFragment) {
            val intent = IntentsFactory.createLoginIntent(fragment.requireActivity())
            fragment.startActivityForResult(intent, 3)
        }
    }
}

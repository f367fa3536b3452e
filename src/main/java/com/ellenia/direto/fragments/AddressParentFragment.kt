/*
 * Shows an address picker built from tabbed child fragments in a ViewPager: location, zip code,
 * street and, unless hidden, saved addresses. Each child gets this fragment as its parent through
 * AddressInterface. setupViews reads flags and a title from the arguments and creates the
 * children. It adds them as pages only when remote config emits, putting the configured default
 * tab first, and then logs an analytics event each time a page is selected. Children call nextTab
 * to move on and onAddressSelected to finish, which either opens the store screen in a fresh task
 * or returns the address to the calling activity.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.support.design.widget.TabLayout
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.support.v4.util.Pair
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import butterknife.BindView

import com.ellenia.direto.adapters.ViewPagerAdapter
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.interfaces.AddressInterface
import com.ellenia.direto.interfaces.AddressParentInterface
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.presenters.AddressParentPresenter
import com.ellenia.direto.utils.AppSettings
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.direto.utils.TextHelper
import com.ellenia.dreamPizzas.R
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.jakewharton.rxbinding.support.v4.view.RxViewPager

import icepick.State

import java.util.LinkedHashMap

import kotlinx.android.synthetic.main.fragment_parent_address.*

import rx.Subscriber

import timber.log.Timber

class AddressParentFragment : BasePresenterFragment(), AddressParentInterface {

    @BindView(android.support.design.R.id.container) @JvmField
    var mContainer: View? = null

    @BindView(R.id.toolbar) @JvmField
    var mToolBar: Toolbar? = null

    @BindView(com.ellenia.direto.R.id.tabs) @JvmField
    var mTabs: TabLayout? = null

    @BindView(R.id.viewpager) @JvmField
    var mViewPager: ViewPager? = null

    /**
     * Icepick saves and restores this across instance state. It starts as the app default color
     * and tints the toolbar, the tabs and the status bar.
     */
    @State @JvmField
    var mToolbarColor: Int = AppSettings.default.color

    private var pagerAdapter: ViewPagerAdapter? = null
    /**
     * Set from the arguments in setupViews. When true, the saved-addresses tab is never created.
     */
    private var hideMyAddress = false
    /**
     * When true and a store is configured, onAddressSelected opens the store screen instead of
     * returning a result.
     */
    private var shouldGoToAddress = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_parent_address, container, false)
    }

    override fun createPresenter(): AddressParentPresenter {
        return AddressParentPresenter()
    }

    override fun setupViews() {
        // Without arguments an empty bundle is used, so both flags read false and the title falls
        // back to the string resource.
        val args = arguments ?: Bundle()

        shouldGoToAddress = args.getBoolean(shouldGoToAddressKey, false)
        hideMyAddress = args.getBoolean(hideMyAddressKey, false)

        mToolBar!!.setTitle(args.getString(titleKey, resources.getString(R.string.addresses_selection_title)))
        mToolBar!!.setBackgroundColor(mToolbarColor)
        baseActivity.setSupportActionBar(mToolBar)
        baseActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mToolBar!!.setNavigationOnClickListener { baseActivity.onBackPressed() }

        val viewPager = mViewPager
        // Every child receives this fragment's arguments bundle. The casts below throw if a child
        // class does not implement AddressInterface.
        val myLocation = Fragment.instantiate(activity, MyLocationFragment::class.java.name, arguments)
        val zipCode = Fragment.instantiate(activity, ZipCodeFragment::class.java.name, arguments)
        val myStreet = Fragment.instantiate(activity, MyStreetFragment::class.java.name, arguments)

        (myLocation as AddressInterface).setParent(this)
        (zipCode as AddressInterface).setParent(this)
        (myStreet as AddressInterface).setParent(this)

        // LinkedHashMap keeps insertion order, and that order becomes the order of the non-default
        // tabs, with MY_ADDRESSES last when present.
        val fragmentsMap = LinkedHashMap<String, Pair<Fragment, Int>>(4)
        // Keys in the order their tabs are added to the adapter, one per position.
        val tabOrder = ArrayList<String?>()
        fragmentsMap["MY_LOCATION"] = Pair<Fragment, Int>(myLocation, R.string.tab_my_location)
        fragmentsMap["ZIP_CODE"] = Pair<Fragment, Int>(zipCode, R.string.tab_zip_code)
        fragmentsMap["MY_STREET"] = Pair<Fragment, Int>(myStreet, R.string.tab_my_street)

        if (!hideMyAddress) {
            val myAddresses = Fragment.instantiate(activity, MyAddressesFragment::class.java.name, arguments)
            (myAddresses as AddressInterface).setParent(this)
            fragmentsMap["MY_ADDRESSES"] = Pair<Fragment, Int>(myAddresses, R.string.tab_my_addresses)
        }

        // Create an adapter that knows which fragment should be shown on each page
        pagerAdapter = ViewPagerAdapter(baseActivity.supportFragmentManager)

        val app = DeliveryApplication.getInstance()
        // The pages are added only inside onNext, so the pager has no pages until remote config
        // emits.
        app.remoteConfig.subscribe(object : Subscriber<FirebaseRemoteConfig>() {
            override fun onCompleted() {

            }

            override fun onError(e: Throwable) {
                Timber.e(e, "")
                // On failure no pages are added, and a generic error snackbar is shown.
                showError(getString(R.string.generic_error))
            }

            override fun onNext(remoteConfig: FirebaseRemoteConfig) {
                // isAdded stops a late emission from using resources or views after the fragment
                // is detached.
                if (isAdded) {
                    // The default tab is added first, the remaining tabs follow in insertion order
                    var defaultTab = if (skipDefaultTab) null
                    else remoteConfig.getString("address_default_tab")
                    // When skipDefaultTab is set, defaultTab is null here and the MY_LOCATION
                    // fallback is passed on.
                    defaultTab = TextHelper.getOrDefault(defaultTab, "MY_LOCATION")
                    // For example, if remote config returns ZIP_CODE, that tab goes to position 0,
                    // and the loop then adds MY_LOCATION, MY_STREET and MY_ADDRESSES. A key that
                    // is not in the map, such as MY_ADDRESSES when it is hidden, adds nothing
                    // here, so the tabs keep plain insertion order.
                    val defaultFragmentRawValue = fragmentsMap[defaultTab]
                    if (defaultFragmentRawValue != null) {
                        pagerAdapter!!.addFragment(defaultFragmentRawValue.first!!, resources.getString(defaultFragmentRawValue.second!!).toUpperCase())
                        tabOrder.add(defaultTab)
                        // Removing the default key keeps the loop below from adding the same
                        // fragment twice.
                        fragmentsMap.remove(defaultTab)
                    }
                    for (tab in fragmentsMap.keys) {
                        val fragmentRawValue = fragmentsMap[tab]
                        if (fragmentRawValue != null) {
                            pagerAdapter!!.addFragment(fragmentRawValue.first!!, resources.getString(fragmentRawValue.second!!).toUpperCase())
                            tabOrder.add(tab)
                        }
                    }
                    viewPager!!.adapter = pagerAdapter
                    // Logs one analytics event per page shown, named after the tab at that position.
                    RxViewPager.pageSelections(viewpager).subscribe { position ->
                        when (tabOrder.getOrNull(position)) {
                            "MY_LOCATION" -> trackEvent(getGa3(), "address", "view_gps_tab")
                            "ZIP_CODE" -> trackEvent(getGa3(), "address", "view_zip_tab")
                            "MY_STREET" -> trackEvent(getGa3(), "address", "view_street_tab")
                            else -> trackEvent(getGa3(), "address", "view_saved_tab")
                        }
                    }
                }
            }
        })

        // setupWithViewPager follows later adapter changes, so the tabs appear once onNext sets
        // the adapter.
        mTabs!!.setupWithViewPager(mViewPager)
        StatusBarColor.setStatusBarColor(baseActivity, mToolbarColor, true)
        if (mToolBar != null) {
            mToolBar!!.setBackgroundColor(mToolbarColor)
        }
        if (mTabs != null) {
            mTabs!!.setBackgroundColor(mToolbarColor)
        }
        mTabs!!.setSelectedTabIndicatorColor(ContextCompat.getColor(context!!, R.color.white))
    }

    override fun nextTab() {
        if (mViewPager != null && pagerAdapter != null) {
            // Wraps around to the first page: with 4 pages, moving on from index 3 gives 4 % 4 =
            // 0. Does nothing until the views are bound and setupViews has created the adapter.
            val current = mViewPager!!.currentItem + 1
            mViewPager!!.setCurrentItem(current % pagerAdapter!!.count, true)
        }
    }

    override fun onLoadStart() {
    }

    override fun onLoadEnd() {
    }

    override fun onAddressSelected(address: Address) {
        if (shouldGoToAddress) {
            // The store screen opens only when a non-empty store is configured; otherwise control
            // falls through and the address is returned as a result.
            if (!AppSettings.default.store.isNullOrEmpty()) {
                val i = IntentsFactory.createStoreIntent(context, AppSettings.default.store!!, address)
                // NEW_TASK together with CLEAR_TASK replaces the whole task, so this screen and
                // its callers are removed and no result is delivered.
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                activity?.startActivity(i)
                return
            }
        }

        // Returns the chosen address under resultAddressKey; callers look the key up with
        // getResultAddressKey().
        val i = Intent()
        i.putExtra(resultAddressKey, address)
        activity!!.setResult(Activity.RESULT_OK, i)
        activity!!.finish()
    }

    override fun showError(errorMessage: String) {
        Snackbar.make(mContainer!!, errorMessage, Snackbar.LENGTH_LONG).show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /**
     * These are argument and result keys shared with the callers that build this fragment or read
     * its result. The getters expose the private values.
     */
    companion object {

        /**
         * Kept in the companion, so it applies to every instance. When true, the remote-config
         * default tab is ignored.
         */
        private var skipDefaultTab = false

        private var hideMyAddressKey = "hide_my_address"
        private var shouldGoToAddressKey = "should_go_to_address"
        private var resultAddressKey = "resultAddress"
        private var ignoreDeliveryAreaKey = "ignore_delivery_area"
        private var titleKey = "title"

        fun getResultAddressKey(): String {
            return resultAddressKey
        }

        fun getIgnoreDeliveryAreaKey(): String {
            return ignoreDeliveryAreaKey
        }

        fun getTitleKey(): String {
            return titleKey
        }

        fun getHideMyAddressKey(): String {
            return hideMyAddressKey
        }

        fun getShouldGoToAddressKey(): String {
            return shouldGoToAddressKey
        }
    }
}

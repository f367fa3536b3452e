package com.ellenia.direto.fragments

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.support.v7.app.AlertDialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.aurelhubert.ahbottomnavigation.AHBottomNavigation
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.presenters.StoreParentPresenter
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.dreamPizzas.R

/**
 * The store home: a pager of tabs under a bottom navigation bar. The tabs come from
 * NavigationItemsFactory; "menu" and "cart" are always shown, the account tabs follow the login.
 */
class StoreParentFragment : BasePresenterFragment() {

    @JvmField var viewPager: ViewPager? = null
    @JvmField var bottomNavigation: AHBottomNavigation? = null

    /** Server text for the menu tab ("product_set"); empty until it arrives. */
    var productSetText: String = ""

    var mNumberOfItemsInCart: Int = 0

    val navigationItems: Map<String, NavigationItemInfo> by lazy { NavigationItemsFactory(this)() }

    val menuTitle: String
        get() = getMenuTitle(this)

    /** The tabs on the bar now, in bar order. */
    private var visibleItems: List<NavigationItemInfo> = emptyList()

    private var pagerAdapter: TabsAdapter? = null

    private var ageAlert: AlertDialog? = null

    override fun createPresenter(): BasePresenter = StoreParentPresenter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_store_parent, container, false)
    }

    override fun setupViews() {
        pagerAdapter = TabsAdapter(childFragmentManager)
        viewPager!!.adapter = pagerAdapter
        viewPager!!.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // A page fills its view once, when the store arrives: once the user moves on, every page keeps its view.
                viewPager!!.offscreenPageLimit = navigationItems.size
                if (bottomNavigation!!.currentItem != position) {
                    bottomNavigation!!.setCurrentItem(position, false)
                }
            }
        })
        bottomNavigation!!.setOnTabSelectedListener(AHBottomNavigation.OnTabSelectedListener { position, wasSelected ->
            if (!wasSelected) {
                viewPager!!.setCurrentItem(position, false)
            }
            true
        })
        updateVisibleItems()
        // The login and the logout on the tabs' own pages change the tabs while this home stays.
        (presenter as StoreParentPresenter).mUserRepository.getUser().observe(viewLifecycleOwner, Observer { updateVisibleItems() })
    }

    override fun onResume() {
        super.onResume()
        // The account tabs depend on the login, which other screens change.
        updateVisibleItems()
    }

    /**
     * Shows "menu" and "cart" always, "authentication" while logged out and the account tabs while
     * logged in. The bar and the pager are rebuilt only when that set changes; a tab that goes
     * leaves its place on the bar selected (log out on my profile shows the log in page).
     */
    private fun updateVisibleItems() {
        val navigation = bottomNavigation ?: return
        val loggedIn = UserRepository.isLoggedIn()
        val items = navigationItems.values.filter { info ->
            info.alwaysVisible || if (info.id == "authentication") !loggedIn else loggedIn
        }
        if (items.map { it.id } == visibleItems.map { it.id }) {
            return
        }
        val selected = navigation.currentItem
        val selectedId = visibleItems.getOrNull(selected)?.id ?: "menu"
        navigationItems.values.forEach { it.item = null }
        visibleItems = items
        navigation.removeAllItems()
        items.forEach { info ->
            info.item = info.navigationItem
            navigation.addItem(info.navigationItem)
        }
        pagerAdapter?.notifyDataSetChanged()
        val position = items.indexOfFirst { it.id == selectedId }.let { if (it < 0) Math.min(selected, items.size - 1) else it }
        navigation.setCurrentItem(position, false)
        viewPager?.setCurrentItem(position, false)
        refreshCartBadge()
    }

    /** Writes the number of items in the cart on the cart tab; none shows no badge. */
    fun refreshCartBadge() {
        val position = visibleItems.indexOfFirst { it.id == "cart" }
        if (position < 0) return
        bottomNavigation?.setNotification(if (mNumberOfItemsInCart > 0) mNumberOfItemsInCart.toString() else "", position)
    }

    /** The last order went into the cart: the cart tab shows it. */
    fun onLastOrderRepeated() {
        selectTab("cart")
    }

    /** An address was saved while repeating an order: the filled cart is shown. */
    fun onAddressSaved() {
        selectTab("cart")
    }

    /** Shows the tab id when it is on the bar. */
    fun selectTab(id: String) {
        val position = visibleItems.indexOfFirst { it.id == id }
        if (position >= 0) {
            bottomNavigation?.setCurrentItem(position, false)
            viewPager?.setCurrentItem(position, false)
        }
    }

    /** Asks for the age an age-restricted store requires; "no" leaves the store. */
    fun showAgeAlert() {
        if (ageAlert?.isShowing == true) return
        ageAlert = AlertDialog.Builder(context!!, R.style.DeliveryAlertDialog)
                .setTitle(R.string.age_alert_title)
                .setMessage(R.string.age_alert_message)
                .setCancelable(false)
                .setPositiveButton(R.string.yes, AgeAlertClickListener(this))
                .setNegativeButton(R.string.no) { dialog, _ ->
                    dialog.dismiss()
                    activity?.finish()
                }
                .show()
    }

    /**
     * One bottom-bar tab: the bar entry and what gives its page. item is the entry while it is
     * on the bar, null while the tab is hidden.
     */
    class NavigationItemInfo(
            val id: String,
            val navigationItem: AHBottomNavigationItem,
            val modelProvider: () -> Fragment?,
            val alwaysVisible: Boolean = false
    ) {
        var item: AHBottomNavigationItem? = null
    }

    private inner class TabsAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {

        /** The tab of each page. */
        private val pageTabs = HashMap<Any, String>()

        override fun getItem(position: Int): Fragment =
                visibleItems[position].modelProvider() ?: Fragment()

        override fun getCount(): Int = visibleItems.size

        // Tabs come and go with the login, so a page is kept by its tab, not by its position.
        override fun getItemId(position: Int): Long = navigationItems.keys.indexOf(visibleItems[position].id).toLong()

        override fun instantiateItem(container: ViewGroup, position: Int): Any =
                super.instantiateItem(container, position).also { pageTabs[it] = visibleItems[position].id }

        override fun getItemPosition(obj: Any): Int =
                visibleItems.indexOfFirst { it.id == pageTabs[obj] }.let { if (it < 0) PagerAdapter.POSITION_NONE else it }
    }

    companion object {

        /** The server's text for the menu when it has one, otherwise the app's own. */
        @JvmStatic
        fun getMenuTitle(fragment: StoreParentFragment): String =
                if (fragment.productSetText.isNotEmpty()) fragment.productSetText else fragment.getString(R.string.navigation_menu)

        /** The menu tab gets the store screen's arguments (store, store_encoded, active_store...). */
        @JvmStatic
        fun getMenuFragment(fragment: StoreParentFragment): Fragment? {
            val menu = StoreFragment()
            menu.arguments = fragment.arguments ?: fragment.activity?.intent?.extras
            return menu
        }

        @JvmStatic
        fun getMyOrdersFragment(fragment: StoreParentFragment): Fragment? = MyOrdersFragment()

        @JvmStatic
        fun getMyProfileFragment(fragment: StoreParentFragment): Fragment? = ProfileFragment()

        @JvmStatic
        fun getPromotionsFragment(fragment: StoreParentFragment): Fragment? = PromotionsFragment()

        @JvmStatic
        fun getCartFragment(fragment: StoreParentFragment): Fragment? = ReviewOrderFragment()

        @JvmStatic
        fun getAuthenticationFragment(fragment: StoreParentFragment): Fragment? = AuthenticationFragment()
    }
}

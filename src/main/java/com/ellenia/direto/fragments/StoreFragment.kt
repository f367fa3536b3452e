/*
 * Shows a store's menu tab: a RecyclerView fed by MenuAdapter with the store header, timetable,
 * last order and categories, plus a last-order footer and a toolbar with an options menu. The show
 * and hide methods push their data into menuAdapter or the footer views, and user actions go to
 * StorePresenter. The search and the address picker are opened with startActivityForResult and
 * answered in onActivityResult by request code 11 or 12. Scheduling shares scheduleState with
 * ScheduleOrderListener: the listener leaves a callback there, and onScheduleSelected records the
 * time in the cart and runs that callback once. Calls made before setupViews find menuAdapter null
 * and change nothing.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.content.ContextCompat
import android.support.v7.app.AlertDialog
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.ellenia.direto.adapters.MenuAdapter
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.interfaces.OrderSchedulerFragmentInterface
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.BusinessHour
import com.ellenia.direto.model.BusinessHourShift
import com.ellenia.direto.model.entity.Category
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.model.entity.PurchaseHistory
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.presenters.StorePresenter
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.utils.DateHelper
import com.ellenia.dreamPizzas.R
import java.util.Calendar
import rx.subjects.BehaviorSubject

/**
 * The menu tab of the store home: a header with the store, its last order, then each category
 * with its items. Tapping an item opens it (StorePresenter decides whether it may).
 */
class StoreFragment : BasePresenterFragment(), OrderSchedulerFragmentInterface {

    @JvmField var mToolbar: Toolbar? = null
    @JvmField var mAppbar: AppBarLayout? = null
    @JvmField var mRecyclerView: RecyclerView? = null
    @JvmField var mCoordinatorLayout: CoordinatorLayout? = null
    /**
     * The footer is hidden in setupViews and shown only by showLastOrder when there is an order.
     */
    @JvmField var mLastOrderFooter: View? = null
    @JvmField var mLastOrderFooterContent: View? = null
    @JvmField var mLastOrderArrow: ImageView? = null
    @JvmField var mLastOrderStatus: TextView? = null
    @JvmField var mLastOrderDate: TextView? = null
    @JvmField var mLastOrderTotal: TextView? = null
    @JvmField var mLastOrderTime: TextView? = null
    @JvmField var mLastOrderPayment: TextView? = null
    @JvmField var mLastOrderAddress: TextView? = null

    /**
     * Created in setupViews; until then every menuAdapter?. call in this class does nothing.
     */
    var menuAdapter: MenuAdapter? = null
    var layoutManager: LinearLayoutManager? = null
    var analytics: Analytics? = null

    /** Emits true once the menu's categories are on screen. */
    val categoriesLoaded: BehaviorSubject<Boolean> = BehaviorSubject.create()

    /**
     * The hours last given to showStoreOpen, showStoreOpensAt or showStoreClosed, reused by
     * setStoreStatus.
     */
    var mBusinessHours: List<BusinessHour>? = null

    // The store's basic information, as SetupStoreBasicInfoLambda writes it.
    var mStoreId: Long = 0L
    var mStoreEncodedName: String? = null
    var mStoreName: String? = null
    /**
     * Read by updateDeliveryInfo; null means that bound is unknown.
     */
    var mMinWait: Int? = null
    var mMaxWait: Int? = null
    var mOnlyScheduledOrders: Boolean = false
    var mCheapestDeliveryFee: Double? = null
    var mReliableCheapestDeliveryFee: Boolean? = null
    var mFreeDeliveryText: String? = null
    var mFormattedPhone: String? = null
    var mBackgroundColor: String? = null
    var mCategoriesColor: String? = null

    /** Whether the cart holds an order scheduled from this screen, and what runs once one is. */
    class ScheduleState {
        /**
         * Milliseconds since the epoch, taken from the chosen Calendar; 0 means nothing is
         * scheduled.
         */
        var scheduledTimestamp: Long = 0L
        /**
         * Set by ScheduleOrderListener and run at most once by onScheduleSelected.
         */
        var onScheduled: (() -> Unit)? = null
        fun isScheduled() = scheduledTimestamp > 0L
    }

    val scheduleState = ScheduleState()

    /** Loads in progress; above zero while the store or its menu is loading. */
    var mIsLoading: Int = 0

    /**
     * Flags read by onCreateOptionsMenu; each setter below rebuilds the menu after changing one.
     */
    private var aboutVisible = false
    private var accountActionsVisible = false
    private var hasUnreadNotifications = false
    /**
     * The category last picked in the search, used to find its row in the adapter.
     */
    private var selectedItemCategory: String? = null

    /**
     * The cast holds because createPresenter returns a StorePresenter.
     */
    private val storePresenter: StorePresenter
        get() = presenter as StorePresenter

    override fun createPresenter(): BasePresenter = StorePresenter()

    /**
     * The view is not attached here (false) because the fragment manager attaches it;
     * setHasOptionsMenu lets onCreateOptionsMenu run for this fragment.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_store, container, false)
        setHasOptionsMenu(true)
        return view
    }

    /**
     * Uses activity!! and mRecyclerView!!, so it needs an attached activity and an inflated list.
     */
    override fun setupViews() {
        analytics = Analytics.getInstance(activity!!)
        layoutManager = LinearLayoutManager(activity)
        menuAdapter = MenuAdapter(this, analytics!!)
        mRecyclerView!!.layoutManager = layoutManager
        mRecyclerView!!.adapter = menuAdapter
        mLastOrderFooter?.visibility = View.GONE
        claimToolbar()
    }

    /**
     * Every tab shares one action bar, so the tab that becomes visible takes it.
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The tabs share the activity's action bar: the visible one takes it.
        if (isVisibleToUser && mToolbar != null) {
            claimToolbar()
        }
    }

    /**
     * The as? cast skips activities that are not AppCompatActivity; invalidateOptionsMenu rebuilds
     * the items for this toolbar.
     */
    private fun claimToolbar() {
        (activity as? AppCompatActivity)?.setSupportActionBar(mToolbar)
        activity?.invalidateOptionsMenu()
    }

    /**
     * Items are added afresh on each rebuild, ordered 0 to 3: search always sits on the bar, and
     * the other entries stay in the overflow.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: android.view.MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        menu.add(Menu.NONE, MENU_SEARCH, 0, R.string.menu_search)
                .setIcon(android.R.drawable.ic_menu_search)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // An unread notification marks the entry's title.
        val notificationsTitle = getString(R.string.menu_notifications) + if (hasUnreadNotifications) " •" else ""
        menu.add(Menu.NONE, MENU_NOTIFICATIONS, 1, notificationsTitle)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        if (aboutVisible) {
            menu.add(Menu.NONE, MENU_ABOUT, 2, R.string.side_menu_about_us)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        }
        if (accountActionsVisible) {
            menu.add(Menu.NONE, MENU_ACCOUNT, 3, R.string.side_menu_change_info)
                    .setShowAsAction(MenuItem.SHOW_AS_ACTION_NEVER)
        }
    }

    /**
     * Returns true for the four ids handled here; any other id goes to the base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            MENU_SEARCH -> storePresenter.onSearchButtonClicked()
            MENU_NOTIFICATIONS -> {
                // The flag is cleared before the rebuild, so the notifications entry loses its
                // dot.
                hasUnreadNotifications = false
                activity?.invalidateOptionsMenu()
                startActivity(IntentsFactory.notificationsIntent(activity!!))
            }
            MENU_ABOUT -> startActivity(IntentsFactory.aboutUsIntent(activity!!))
            // Does nothing when the parent is not a StoreParentFragment or the profile tab is not
            // on its bar.
            MENU_ACCOUNT -> (parentFragment as? StoreParentFragment)?.selectTab("my_profile")
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    override fun showLoading() {
        menuAdapter?.showLoading()
    }

    override fun hideLoading() {
        menuAdapter?.hideLoading()
    }

    /** The waiting time under the store's name: "20–40 min", or one number when both agree. */
    fun updateDeliveryInfo() {
        // Copied into locals so the smart casts hold. Examples: 20 and 40 give time_estimate with
        // "20" and "40"; 25 and 25 give time_estimate_single with "25"; null and 30 give it with
        // "30"; both null clear the subtitle.
        val min = mMinWait
        val max = mMaxWait
        mToolbar?.subtitle = when {
            min == null && max == null -> null
            min == null || max == null || min == max -> getString(R.string.time_estimate_single, (min ?: max).toString())
            else -> getString(R.string.time_estimate, min.toString(), max.toString())
        }
    }

    fun setLoading(loading: Boolean) {
        // true adds one to the count, while false sets it straight to zero whatever the count was.
        mIsLoading = if (loading) mIsLoading + 1 else 0
        if (loading) showLoading() else hideLoading()
    }

    fun onLoadFinished() {
        setLoading(false)
    }

    /** The store has arrived: its loading state ends. */
    fun onStoreLoaded() {
        onLoadFinished()
    }

    /** Shows the user's orders (the "my orders" tab of the store home). */
    fun showOrders() {
        (parentFragment as? StoreParentFragment)?.selectTab("my_orders")
    }

    /** Asks the presenter for the store again, which brings its menu. */
    fun loadCategories() {
        // Without an encoded name nothing is requested.
        val name = mStoreEncodedName ?: return
        storePresenter.loadByEncodedName(name)
    }

    /** The store's status line: open ones in green, closed ones in red (the header colours it). */
    fun setStoreStatus(open: Boolean, text: String, scheduled: Boolean) {
        // The timetable gets the text and open flag together with the hours stored by the last
        // show call.
        menuAdapter?.setTimeTable(text, open, mBusinessHours)
    }

    /** Opens the search once the menu has arrived. */
    fun waitForResponseThenSimulateClickOnSearch() {
        // The BehaviorSubject replays its latest value, so if true was already emitted the search
        // opens at once; first makes this a single click.
        categoriesLoaded.first { it }.subscribe { storePresenter.onSearchButtonClicked() }
    }

    fun selectMenuItem(fragment: StoreFragment, item: Item) {
        fragment.showMenuItem(item)
    }

    fun showLastOrder(order: PurchaseHistory?) {
        // Wraps the order so that both overloads share one path; null hides the card and the
        // footer.
        showLastOrder(if (order == null) null else listOf(order))
    }

    fun showStoreInfo(store: Store) {
        mToolbar?.title = store.name
        menuAdapter?.setStore(store)
    }

    fun showAboutButton() {
        aboutVisible = true
        activity?.invalidateOptionsMenu()
    }

    fun hideAboutButton() {
        aboutVisible = false
        activity?.invalidateOptionsMenu()
    }

    fun showAccountActions() {
        accountActionsVisible = true
        activity?.invalidateOptionsMenu()
    }

    fun hideAccountActions() {
        accountActionsVisible = false
        activity?.invalidateOptionsMenu()
    }

    fun showNotificationBadge() {
        hasUnreadNotifications = true
        activity?.invalidateOptionsMenu()
    }

    /** Opens the search over the menu; its choice comes back in onActivityResult (request 11). */
    fun showSearch(categories: List<Category>?) {
        // The categories are kept on the application object, and their items are also put into the
        // intent.
        DeliveryApplication.getInstance().categories = categories
        // Null categories or a category with null items count as empty; two categories of 3 and 2
        // items give 5.
        val items = categories?.flatMap { it.items ?: emptyList() } ?: emptyList()
        startActivityForResult(IntentsFactory.createSearchIntent(activity!!, items), REQUEST_SEARCH)
    }

    fun showSearchUnavailable() {
        showSnackbar(getString(R.string.search_unavailable))
    }

    /** The newest purchase shows as the last order card and footer; none hides both. */
    fun showLastOrder(purchases: List<PurchaseHistory>?) {
        // An order with no timestamp counts as 0, so any dated order beats it; a null or empty
        // list gives null.
        val order = purchases?.maxByOrNull { it.timestamp ?: 0L }
        // The adapter's card is updated before the footer check, so it changes even when there is
        // no footer view.
        menuAdapter?.setLastOrder(order?.let { MenuAdapter.AdapterLastOrder(it) })
        val footer = mLastOrderFooter ?: return
        if (order == null) {
            footer.visibility = View.GONE
            return
        }
        val context = footer.context
        footer.visibility = View.VISIBLE
        // A null status becomes an empty string, and only an address that reports takeout counts
        // as one; the pair's second value must be a colour resource, because of the !!.
        val status = PurchaseHistory.statusTextAndColor(context, order.status ?: "", order.address?.isTakeout() == true)
        mLastOrderStatus?.text = status.first
        mLastOrderStatus?.setTextColor(ContextCompat.getColor(context, status.second!!))
        // Date and time are written to two separate views from the same timestamp.
        mLastOrderDate?.text = DateHelper.formatTimestamp(order.timestamp)
        mLastOrderTime?.text = DateHelper.formatDateTime(context, order.timestamp)
        mLastOrderTotal?.text = context.getString(R.string.last_order_total, order.total)
        mLastOrderPayment?.text = context.getString(R.string.last_order_payment, order.payment)
        mLastOrderAddress?.text = order.address?.getFullAddress() ?: ""
    }

    fun showStoreError(storeName: String) {
        // Only hides the adapter's indicator; mIsLoading keeps its count.
        hideLoading()
        showSnackbar(getString(R.string.store_not_found, storeName))
    }

    /** An item that cannot be ordered now: only its photo and text. */
    fun showMenuItemPreview(item: Item) {
        // context!! requires the fragment to be attached when the dialog opens.
        AlertDialog.Builder(context!!, R.style.DeliveryAlertDialog)
                .setTitle(item.name)
                .setMessage(getString(R.string.product_unavailable))
                .setPositiveButton(R.string.ok) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    fun showStoreClosedMessage() {
        AlertDialog.Builder(context!!, R.style.DeliveryAlertDialog)
                .setTitle(R.string.store_unavailable_now)
                .setMessage(R.string.store_closed)
                .setPositiveButton(R.string.come_back_later) { dialog, _ -> dialog.dismiss() }
                .show()
    }

    fun showStoreOpen(store: Store?, shift: BusinessHourShift?, hours: List<BusinessHour>?) {
        // Without a shift the text is empty, but the store is still marked open.
        val text = if (shift != null) getString(R.string.open_until, shift.endTime) else ""
        mBusinessHours = hours
        menuAdapter?.setTimeTable(text, true, hours)
    }

    fun showStoreOpensAt(store: Store?, shift: BusinessHourShift, hours: List<BusinessHour>?) {
        mBusinessHours = hours
        // Unlike showStoreOpen this needs a shift, for its start time.
        menuAdapter?.setTimeTable(getString(R.string.opens_at, shift.startTime), false, hours)
    }

    fun showStoreClosed(store: Store?, hours: List<BusinessHour>?) {
        mBusinessHours = hours
        menuAdapter?.setTimeTable(getString(R.string.store_closed), false, hours)
    }

    /** Asks how the order is to be had: delivered (address picker) or taken out at the store. */
    fun showDeliveryMethodChooser(item: Item, storeAvailable: Boolean) {
        val options = resources.getStringArray(R.array.address_options_array)
        AlertDialog.Builder(context!!, R.style.DeliveryAlertDialog)
                .setTitle(R.string.delivery_method)
                .setItems(options) { dialog, which ->
                    dialog.dismiss()
                    // The first option opens the address picker, whose result comes back as
                    // REQUEST_ADDRESS; any other index saves a takeout address at once, with no
                    // picker.
                    if (which == 0) {
                        startActivityForResult(IntentsFactory.createAddressIntent(activity!!, false), REQUEST_ADDRESS)
                    } else {
                        storePresenter.saveAddress(com.ellenia.direto.model.entity.Address(isTakeout = 1))
                    }
                }
                .show()
    }

    /** Opens the item to choose its options. */
    fun showMenuItem(item: Item) {
        startActivity(IntentsFactory.createItemIntent(activity!!, item))
    }

    /** A time was chosen in the scheduling pickers: the cart keeps it, then the pending step runs. */
    override fun onScheduleSelected(calendar: Calendar) {
        // The cart records the time for the store id under "store_id" in the preferences, which is
        // 0 when that key is absent.
        val storeId = AppPreferences.getInstance().getLong("store_id", 0L)
        scheduleState.scheduledTimestamp = calendar.timeInMillis
        storePresenter.cartRepository.setScheduledTimestamp(storeId, calendar.timeInMillis)
        // The callback is cleared before it runs, so it cannot run twice, and a callback it sets
        // for itself is kept.
        val pending = scheduleState.onScheduled
        scheduleState.onScheduled = null
        pending?.invoke()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled picker or a result with no data does nothing for either request.
        if (resultCode != Activity.RESULT_OK || data == null) return
        when (requestCode) {
            // A search result is either a category (scrolled to) or an item (opened).
            REQUEST_SEARCH -> {
                val item = data.getParcelableExtra<Item>(IntentsFactory.EXTRA_SEARCH_ITEM)
                // An item takes precedence over a category when the result carries both.
                if (item != null) {
                    storePresenter.onMenuItemClick(item)
                } else {
                    selectedItemCategory = data.getStringExtra(IntentsFactory.EXTRA_SEARCH_CATEGORY)
                    // -1 when the category is absent or there is no adapter, which skips the
                    // scroll; offset 0 puts the category's row at the top of the list.
                    val position = menuAdapter?.positionOfCategory(selectedItemCategory) ?: -1
                    if (position >= 0) layoutManager?.scrollToPositionWithOffset(position, 0)
                }
            }
            REQUEST_ADDRESS -> {
                val address = data.getParcelableExtra<com.ellenia.direto.model.entity.Address>(AddressParentFragment.getResultAddressKey())
                // A result without an address is ignored.
                if (address != null) storePresenter.saveAddress(address)
            }
        }
    }

    private fun showSnackbar(message: String) {
        // Without the coordinator layout no message is shown.
        val anchor = mCoordinatorLayout ?: return
        Snackbar.make(anchor, message, Snackbar.LENGTH_LONG).show()
    }

    /**
     * 1 to 4 are the options menu ids; 11 and 12 are the request codes that onActivityResult
     * matches.
     */
    companion object {
        private const val MENU_SEARCH = 1
        private const val MENU_NOTIFICATIONS = 2
        private const val MENU_ABOUT = 3
        private const val MENU_ACCOUNT = 4
        const val REQUEST_SEARCH = 11
        const val REQUEST_ADDRESS = 12
    }
}

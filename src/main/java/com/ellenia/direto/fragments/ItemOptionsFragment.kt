/*
 * Shows one item's properties and options as a scrolling list and lets the user add the configured
 * item to the cart. onCreate picks the item from restored state, from the "item" argument, or by
 * asking the presenter to fetch it by a cart entry id. setItem pushes the item into a
 * BehaviorSubject and to the presenter, and initUI subscribes to that subject later, so an item
 * set before the views exist is still drawn. Whether the item has an image decides which
 * CoordinatorLayout behaviors the toolbar and list use. Those behaviors are paused while the
 * full-size image screen is open and resumed when it returns.
 */
package com.ellenia.direto.fragments

import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.design.widget.Snackbar
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.content.ContextCompat
import android.support.v4.util.Pair
import android.support.v4.view.ViewCompat
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView

import com.bumptech.glide.Glide
import com.ellenia.direto.adapters.ItemOptionsAdapter
import com.ellenia.direto.adapters.ItemOptionsAdapter.AdapterItem
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.DeliveryImageUrl
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.behaviors.ItemOptionsRecyclerViewBehavior
import com.ellenia.direto.behaviors.ItemOptionsRecyclerWithImageViewBehavior
import com.ellenia.direto.behaviors.ItemOptionsToolbarBehavior
import com.ellenia.direto.extensions.ga3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.extensions.trackScreen
import com.ellenia.direto.interfaces.Pausable
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.model.entity.Property
import com.ellenia.direto.presenters.ItemOptionsPresenter
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.utils.SnappingLinearLayoutManager
import com.ellenia.dreamPizzas.R

import icepick.State

import kotlinx.android.synthetic.main.fragment_item_options.*

import java.text.NumberFormat
import java.util.ArrayList
import java.util.Currency
import java.util.Locale

import rx.Observable
import rx.functions.Action1
import rx.functions.Func1
import rx.observables.BlockingObservable
import rx.subjects.BehaviorSubject

import timber.log.Timber

class ItemOptionsFragment : BasePresenterFragment() {

    @JvmField
    @BindView(R.id.toolbar)
    var mToolBar: Toolbar? = null
    @JvmField
    @BindView(R.id.container)
    var mContainer: View? = null
    @JvmField
    @BindView(R.id.total)
    var mTotalTextView: TextView? = null

    /**
     * Assigned at the end of onCreate, after setItem may already have been called, and used by the
     * item subscription in initUI.
     */
    lateinit var analytics: Analytics

    private var adapter: ItemOptionsAdapter? = null
    private var layoutManager: LinearLayoutManager? = null

    /**
     * Replays the adapter created in initUI, so work queued before the list exists runs once the
     * adapter arrives.
     */
    lateinit var adapterSubject: BehaviorSubject<ItemOptionsAdapter>
    /**
     * Holds the latest item, so the initUI subscription receives an item set earlier in onCreate,
     * plus every later one.
     */
    private lateinit var itemSubject: BehaviorSubject<Item>
    /**
     * With no arguments this logs and returns an empty Bundle, so getParcelable gives null and
     * getLong gives 0, and onCreate reaches its error branch.
     */
    private val argumentsOrEmpty: Bundle
        get() {
            if (arguments == null) {
                Timber.e(Throwable(), "getArguments() returning null")
                return Bundle()
            }
            return arguments!!
        }

    /**
     * Restored by Icepick after recreation, and checked first in onCreate so a restored item beats
     * the original argument.
     */
    @State
    @JvmField
    var mItem: Item? = null
    /**
     * Also restored, and reapplied to the total label whenever an item is bound.
     */
    @State
    @JvmField
    var mTotalItemPrice: Double? = 0.0

    lateinit var selectedPropertyName: String

    private var hasImage: Boolean = false
    /**
     * Zero, the getLong default, means no cart entry is being edited.
     */
    private var cartItemToEdit: Long = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Both subjects must exist before setItem or initUI touch them; reading a lateinit
        // property earlier would throw.
        itemSubject = BehaviorSubject.create<Item>()
        adapterSubject = BehaviorSubject.create<ItemOptionsAdapter>()
        super.onCreate(savedInstanceState)

        val item = argumentsOrEmpty.getParcelable<Item>("item")
        cartItemToEdit = argumentsOrEmpty.getLong("cart_item_to_edit")

        if (mItem != null) {
            setItem(mItem!!)
        } else if (item != null) {
            setItem(item)
        } else if (cartItemToEdit != 0L) {
            // No item is set here; it is requested by the cart entry id instead.
            val presenter = this.presenter as ItemOptionsPresenter
            presenter.retrieveItemFromWebservice(cartItemToEdit)
        } else {
            Timber.e(Throwable(), "Item was not passed")
            // The method returns here, so analytics stays unassigned on this path.
            activity!!.finish()
            return
        }

        analytics = Analytics.getInstance(activity!!)
    }

    override fun onResume() {
        super.onResume()
        ga3.trackScreen("item")
        ga3.trackEvent("item", "view")
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_item_options, container, false)
    }

    override fun createPresenter(): BasePresenter {
        return ItemOptionsPresenter()
    }

    override fun containerView(): View {
        return container
    }

    override fun initUI() {
        baseActivity.setSupportActionBar(mToolBar)

        val supportActionBar = baseActivity.supportActionBar
        if (supportActionBar != null) {
            supportActionBar.elevation = 0f
            supportActionBar.setTitle("")
        }
        baseActivity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        mToolBar!!.setNavigationOnClickListener { baseActivity.onBackPressed() }

        // Stays unclickable until the item subscription below binds an item.
        finish_button.isClickable = false

        finish_button.setOnClickListener {
            ga3.trackEvent("item", "add_to_cart")
            val presenter = this.presenter as ItemOptionsPresenter
            presenter.addToCart()
        }
        finish_button_label.text = resources.getString(R.string.add_to_cart)

        // With no item animator, the notify calls on this list change rows without animating them.
        recyclerView.itemAnimator = null

        layoutManager = SnappingLinearLayoutManager(activity!!, recyclerView)
        recyclerView.layoutManager = layoutManager
        adapter = ItemOptionsAdapter(this@ItemOptionsFragment, mItem)
        recyclerView.adapter = adapter
        // Releases any refreshAmount call that was waiting for the adapter.
        adapterSubject.onNext(adapter)

        // Runs at once for an item already in the subject, then again for each later setItem;
        // errors are ignored.
        itemSubject.subscribe(Action1<Item> { item ->
            mItem = item
            val adapter = this.adapter!!
            adapter.item = mItem
            adapter.notifyDataSetChanged()

            val imageUrl = mItem?.imageUrl ?: ""
            // A non-empty imageUrl chooses the image layout; null and "" both take the no-image
            // branch.
            if (imageUrl.isNotEmpty()) {
                hasImage = true
                Glide.with(activity!!).load(DeliveryImageUrl(mItem!!.imageUrl)).into(item_image)

                setupPhotoClickListener()

                val params = recyclerView.layoutParams as CoordinatorLayout.LayoutParams
                params.behavior = ItemOptionsRecyclerWithImageViewBehavior()

            } else {

                // Without an image, the image and its shadow are hidden, the list loses its top
                // padding, and the toolbar and list switch to their no-image behaviors. The back
                // arrow is tinted dark gray against a white window.
                hasImage = false
                item_image.visibility = View.GONE
                image_shadow.visibility = View.GONE
                recyclerView.setPadding(recyclerView.paddingLeft,
                        0,
                        recyclerView.paddingRight,
                        recyclerView.paddingBottom)
                val paramsToolbar = mToolBar!!.layoutParams as CoordinatorLayout.LayoutParams
                paramsToolbar.behavior = ItemOptionsToolbarBehavior()
                val params = recyclerView.layoutParams as CoordinatorLayout.LayoutParams
                params.behavior = ItemOptionsRecyclerViewBehavior()

                val drawable = ContextCompat.getDrawable(context!!, R.drawable.ic_arrow_back)
                drawable?.setColorFilter(ContextCompat.getColor(context!!, R.color.dark_gray), PorterDuff.Mode.SRC_ATOP)
                baseActivity.supportActionBar!!.setHomeAsUpIndicator(drawable)

                baseActivity.window.setBackgroundDrawableResource(R.color.white)
            }

            finish_button.isClickable = true

            val itemId = item.id.toString()
            // Throws if the item has no name.
            val itemName = item.name!!
            val bundle = Bundle()
            bundle.putString("item_id", itemId)
            bundle.putString("item_name", itemName)
            AppPreferences.instance()
            // The stored store_id, defaulting to 0, is sent under the item_category key.
            bundle.putString("item_category", AppPreferences.get("store_id", 0L).toString())
            analytics.tracker.logEvent("view_item", bundle)

            setTotalPrice(mTotalItemPrice)
        }, Action1<Throwable> { _ -> })

        finish_button.setOnClickListener {
            ga3.trackEvent("item", "add_to_cart")
            val presenter = this.presenter as ItemOptionsPresenter
            presenter.addToCart()
        }

    }

    private fun setupPhotoClickListener() {

        // The handler returns false, so the tap is not consumed and the list still gets it.
        recyclerView.setOnSingleTapUpListener { e: MotionEvent? ->

            // A tap above the first row lands on the item image
            val coordinates = intArrayOf(0, 0)
            recyclerView.getChildAt(0).getLocationOnScreen(coordinates)
            // For example, if the first row's top is at screen y 600, a tap at rawY 400 is above
            // it, so the photo screen opens.
            if ((e?.rawY?.toInt() ?: 0) < coordinates[1]) {
                openPhotoScreen()
            }

            false
        }
    }

    override fun showLoading() {
        // Appends four loading placeholders, for indices 0 to 3, and notifies each insert on its
        // own.
        finish_button.visibility = View.INVISIBLE
        val adapter = this.adapter
        if (adapter != null) {
            for (i in 0..3) {
                adapter.items.add(ItemOptionsAdapter.AdapterItem.Loading())
                adapter.notifyItemInserted(adapter.items.size - 1)
            }
        }
    }

    override fun hideLoading() {
        finish_button.visibility = View.VISIBLE
        finish_button.alpha = 0f
        finish_button.animate().alpha(1.0f).start()
        val adapter = this.adapter
        if (adapter != null) {
            // filter builds a separate list first, so removing from adapter.items inside forEach
            // does not disturb the loop. indexOf is recomputed each time because positions shift
            // after each removal.
            adapter.items
                    .filter { it is ItemOptionsAdapter.AdapterItem.Loading }
                    .forEach {
                        val indexToRemove = adapter.items.indexOf(it)
                        adapter.items.removeAt(indexToRemove)
                        adapter.notifyItemRemoved(indexToRemove)
                    }
        }
    }

    override fun showError(s: String) {
        Snackbar.make(container, s, Snackbar.LENGTH_LONG).show()
    }

    fun showProperties(properties: MutableList<Property>) {
        val adapter = this.adapter!!
        // The old count is read before clearing so the removal notice covers every former row.
        val itemCount = adapter.items.size
        adapter.items.clear()
        adapter.notifyItemRangeRemoved(0, itemCount)

        adapter.notifyDataSetChanged()
        // Each property becomes its header followed by its options
        adapter.items.addAll(BlockingObservable.from(Observable.from(properties).map(
                Func1<Property, List<AdapterItem>> {
                    val result = ArrayList<AdapterItem>()
                    result.add(AdapterItem.PropertyHeader(it))
                    result.addAll(it.options.orEmpty().map { option -> AdapterItem.PropertyOption(it, option) })
                    result
                }
        ).concatMap(
                Func1<List<AdapterItem>, Observable<AdapterItem>> { it ->
                    Observable.from(it)
                }
        ).toList()).singleOrDefault(ArrayList<AdapterItem>()))

        adapter.notifyItemRangeInserted(0, adapter.items.size)

        // A note row and then the amount row always follow the options, so the example above ends
        // with nine rows.
        adapter.items.add(AdapterItem.Note())
        adapter.notifyItemInserted(adapter.items.size - 1)

        // The amount row is kept on the adapter so later amount updates reach the same row.
        adapter.itemAmount = AdapterItem.ItemAmount(adapter.amount)
        adapter.items.add(adapter.itemAmount!!)
        adapter.notifyItemInserted(adapter.items.indexOf(adapter.itemAmount!!))
    }

    /**
     * The value is stored so it survives recreation. Digits and symbol placement follow the device
     * locale, while the currency comes from a string resource that must be a valid ISO 4217 code,
     * or getInstance throws.
     */
    fun setTotalPrice(mTotalItemPrice: Double?) {
        this.mTotalItemPrice = mTotalItemPrice
        val format = NumberFormat.getCurrencyInstance(Locale.getDefault())
        format.currency = Currency.getInstance(getString(R.string.currency))
        mTotalTextView!!.text = format.format(this.mTotalItemPrice)
    }

    fun setFinishButtonClickable(status: Boolean) {
        finish_button.isClickable = status
    }

    /**
     * Searches only the property header rows and compares each property id's string form with
     * uuid. If none matches, position stays -1 and nothing happens.
     */
    fun scrollToProperty(uuid: String) {
        val adapter = this.adapter
        if (adapter != null) {
            var position = -1
            (0 until adapter.items.size)
                    .filter { adapter.items[it].viewType() == ItemOptionsAdapter.TYPE_PROPERTY }
                    .firstOrNull { (adapter.items[it] as AdapterItem.PropertyHeader).property.id.toString() == uuid }
                    .let { position = it ?: -1 }
            if (position != -1) {
                recyclerView.smoothScrollToPosition(position)
                val item = adapter.items[position]
                if (item is AdapterItem.PropertyHeader) {
                    // The matching header is marked highlighted and only that row is redrawn.
                    item.highlighted = true
                    adapter.notifyItemChanged(position)
                }
            }
        }
    }

    fun refreshAmount(i: Int) {
        // take(1) runs the update once: at once if initUI has already published the adapter, or
        // else when it does.
        adapterSubject.take(1).subscribe(Action1<ItemOptionsAdapter> { adapter -> adapter.updateAmount(i) })
    }

    /**
     * Sets the view to be the provided Item.
     *
     * @param item The item to show in the view.
     */
    fun setItem(item: Item) {
        // The UI subscription gets the item before the presenter does.
        itemSubject.onNext(item)

        (presenter as ItemOptionsPresenter).setItem(item)
    }

    fun showErrorAndFinish(message: String) {
        // The toast is shown before the activity finishes.
        Toast.makeText(baseActivity, message, Toast.LENGTH_LONG).show()
        baseActivity.finish()
    }

    fun openPhotoScreen(): Boolean {
        // Returns false only when there is no image. It returns true otherwise, even when mItem is
        // null and nothing opens.
        if (!hasImage) {
            return false
        }

        val mItem = this.mItem
        if (mItem != null) {
            // Behaviors are paused before the image screen starts; onActivityResult resumes them.
            pauseBehaviors()
            // Both the image view and the transition pair use the same transition name for the
            // shared-element animation.
            ViewCompat.setTransitionName(item_image, getString(R.string.item_image_transition_name))
            val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!, Pair<View, String>(item_image, ViewCompat.getTransitionName(item_image)))

            val intent = IntentsFactory.itemImage(activity!!, mItem.imageUrl ?: "")

            // The image screen is started with request code 6 and the transition options.
            baseActivity.startActivityFromFragment(this, intent, 6, options.toBundle())
        }

        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)

        // Resumes every Pausable behavior for any result, whatever the request code. Each child of
        // the container must have CoordinatorLayout params, or the cast throws.
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            val params = child.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior

            if (behavior is Pausable) {
                behavior.resume()
            }
        }
    }

    private fun pauseBehaviors() {
        // Uses the same traversal and cast as onActivityResult, so pause and resume cover the same
        // children.
        for (i in 0 until container.childCount) {
            val child = container.getChildAt(i)
            val params = child.layoutParams as CoordinatorLayout.LayoutParams
            val behavior = params.behavior

            if (behavior is Pausable) {
                behavior.pause()
            }
        }
    }

    companion object
}

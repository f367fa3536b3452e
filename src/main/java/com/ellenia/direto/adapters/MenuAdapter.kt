/*
 * Shows a store's menu as one list whose rows are rebuilt from scratch after each change. The
 * state is kept in parts: a single header object that the setters edit in place, an optional
 * last-order row, the menu rows built by setCategories, and a loading flag. rebuild joins them in
 * a fixed order and redraws the whole list, so each setter call costs a full redraw. Each row
 * reports its view type, which picks the holder, and the holder is given the row itself to bind.
 */
package com.ellenia.direto.adapters

import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.ViewGroup
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.holders.menu.FeaturedItemsHolder
import com.ellenia.direto.holders.menu.MenuCategoryHolder
import com.ellenia.direto.holders.menu.MenuHeaderViewHolder
import com.ellenia.direto.holders.menu.MenuItemViewHolder
import com.ellenia.direto.holders.menu.MenuLastOrderViewHolder
import com.ellenia.direto.holders.menu.MenuLoadingHolder
import com.ellenia.direto.model.BusinessHour
import com.ellenia.direto.model.entity.Category
import com.ellenia.direto.model.entity.FeaturedItems
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.model.entity.PurchaseHistory
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.wrapper.CategoriesWrapper
import com.ellenia.direto.utils.Analytics
import com.ellenia.dreamPizzas.R

/**
 * The menu's rows: the store header, the last order, then the featured items and each category,
 * each followed by its items. A loading row stands in for the menu until it arrives.
 */
class MenuAdapter(private val fragment: StoreFragment, private val analytics: Analytics) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** One row of the menu. */
    interface ItemRow {
        fun viewType(): Int
    }

    /**
     * Edited in place by the setters; this one instance is the first of rows every time rebuild
     * runs.
     */
    class AdapterHeader : ItemRow {
        var storeName: String? = null
        var storeAddress: String? = null
        var timeTable: String? = null
        var businessHours: List<BusinessHour>? = null
        var isOpen: Boolean = false
        var backgroundImageUrl: String? = null
        var logoUrl: String? = null
        var hideStoreAddress: Boolean? = null

        override fun viewType() = TYPE_HEADER
    }

    class AdapterLastOrder(@JvmField val purchaseHistory: PurchaseHistory) : ItemRow {
        val createdAt: Long? get() = purchaseHistory.timestamp
        val total: String? get() = purchaseHistory.total
        // The time shows for a scheduled order, whose day alone does not tell when it comes.
        val showTime: Boolean get() = purchaseHistory.isScheduled == true
        /**
         * Takeout is read from the order's address; an order with no address counts as delivery.
         */
        val isPickup: Boolean get() = purchaseHistory.address?.isTakeout() == true
        /**
         * Empty when the order has no address.
         */
        val address: String get() = purchaseHistory.address?.getFullAddress() ?: ""
        val status: String? get() = purchaseHistory.status
        val paymentMethod: String? get() = purchaseHistory.payment

        override fun viewType() = TYPE_LAST_ORDER
    }

    /** A category title, a featured-items title or an item, whichever field is set. */
    class AdapterItem(@JvmField val item: Item? = null,
                      @JvmField val category: Category? = null,
                      @JvmField val featuredItems: FeaturedItems? = null) : ItemRow {
        /**
         * Item wins over featured items, and a row with neither becomes a category title, even
         * when category is null too.
         */
        override fun viewType() = when {
            item != null -> TYPE_ITEM
            featuredItems != null -> TYPE_FEATURED
            else -> TYPE_CATEGORY
        }
    }

    private class Loading : ItemRow {
        override fun viewType() = TYPE_LOADING
    }

    private val header = AdapterHeader()
    private var lastOrder: AdapterLastOrder? = null
    private var menuRows: List<ItemRow> = emptyList()
    private var loading = false

    /**
     * What the list shows; it starts with just the header, so the list is never empty.
     */
    private var rows: List<ItemRow> = listOf(header)

    /**
     * Order is header, last order, loading row, menu rows. The loading row appears only while
     * loading and with no menu rows, so showLoading over a shown menu changes nothing on screen.
     * Example: loading, no menu and a last order give three rows: header, last order, loading.
     */
    private fun rebuild() {
        val list = ArrayList<ItemRow>()
        list.add(header)
        lastOrder?.let { list.add(it) }
        if (loading && menuRows.isEmpty()) list.add(Loading())
        list.addAll(menuRows)
        rows = list
        notifyDataSetChanged()
    }

    /** Featured items first, then every category, each title followed by its items. */
    fun setCategories(data: CategoriesWrapper) {
        val list = ArrayList<ItemRow>()
        data.featuredItems?.forEach { featured ->
            list.add(AdapterItem(featuredItems = featured))
            // Items follow their own title, so a category with no items still shows its title.
            featured.items?.forEach { list.add(AdapterItem(item = it)) }
        }
        data.categories?.forEach { category ->
            list.add(AdapterItem(category = category))
            category.items?.forEach { list.add(AdapterItem(item = it)) }
        }
        menuRows = list
        rebuild()
    }

    /** Position of a category's title row, -1 when the menu has none of that name. */
    fun positionOfCategory(name: String?): Int =
            rows.indexOfFirst { it is AdapterItem && it.category != null && it.category.name == name }

    /**
     * Business hours already set, as by setTimeTable, are kept; the store's own hours are used
     * only when none are set. The other header fields are overwritten.
     */
    fun setStore(store: Store) {
        header.storeName = store.name
        header.storeAddress = store.address.getFullAddress()
        header.backgroundImageUrl = store.coverPhoto
        header.logoUrl = store.logoPhoto
        header.hideStoreAddress = store.hideAddress
        header.businessHours = header.businessHours ?: store.businessHours
        rebuild()
    }

    /**
     * Keeps the header and the last order; while loading is on, the loading row comes back.
     */
    fun clearItems() {
        menuRows = emptyList()
        rebuild()
    }

    fun setStoreName(name: String?) {
        header.storeName = name
        rebuild()
    }

    fun setAddress(address: String?, isOpen: Boolean) {
        header.storeAddress = address
        header.isOpen = isOpen
        rebuild()
    }

    fun setLogoUrl(url: String?) {
        header.logoUrl = url
        rebuild()
    }

    fun setBannerUrl(url: String?) {
        header.backgroundImageUrl = url
        rebuild()
    }

    /** The rows below the header are drawn on the store's background colour. */
    fun setBackgroundColor(color: Int) {
        // Colours the fragment's list itself, not a row, so no rebuild is needed; nothing happens
        // while the fragment has no list.
        fragment.mRecyclerView?.setBackgroundColor(color)
    }

    /**
     * Replaces the business hours even with null, unlike setStore.
     */
    fun setTimeTable(timeTable: String, isOpen: Boolean, businessHours: List<BusinessHour>?) {
        header.timeTable = timeTable
        header.isOpen = isOpen
        header.businessHours = businessHours
        rebuild()
    }

    /**
     * Null removes the last-order row.
     */
    fun setLastOrder(order: AdapterLastOrder?) {
        lastOrder = order
        rebuild()
    }

    fun showLoading() {
        loading = true
        rebuild()
    }

    /**
     * Changes the screen only while there are no menu rows.
     */
    fun hideLoading() {
        loading = false
        rebuild()
    }

    override fun getItemViewType(position: Int) = rows[position].viewType()

    override fun getItemCount() = rows.size

    /**
     * Any view type not listed, TYPE_ITEM included, gets an item holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> MenuHeaderViewHolder(inflater.inflate(R.layout.menu_header, parent, false), fragment)
            TYPE_LAST_ORDER -> MenuLastOrderViewHolder(inflater.inflate(R.layout.menu_last_order, parent, false), fragment)
            TYPE_LOADING -> MenuLoadingHolder(inflater.inflate(R.layout.menu_loading, parent, false))
            TYPE_CATEGORY -> MenuCategoryHolder.create(parent)
            TYPE_FEATURED -> FeaturedItemsHolder.create(parent)
            else -> MenuItemViewHolder.create(parent, fragment, analytics)
        }
    }

    /**
     * Holders get the row as an ItemRow and read from it what they need.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = rows[position]
        when (holder) {
            is MenuHeaderViewHolder -> holder.bind(row)
            is MenuLastOrderViewHolder -> holder.bind(row)
            is MenuLoadingHolder -> holder.bind(row)
            is MenuCategoryHolder -> holder.bind(row)
            is FeaturedItemsHolder -> holder.bind(row)
            is MenuItemViewHolder -> holder.bind(row)
        }
    }

    /**
     * The header is type 0 and always at position 0.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_LAST_ORDER = 1
        const val TYPE_LOADING = 2
        const val TYPE_CATEGORY = 3
        const val TYPE_FEATURED = 4
        const val TYPE_ITEM = 5
    }
}

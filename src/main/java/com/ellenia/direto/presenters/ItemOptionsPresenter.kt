package com.ellenia.direto.presenters

import android.app.Activity
import android.arch.lifecycle.Observer
import android.os.Bundle
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.ItemOptionsFragment
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.entity.Category
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.model.entity.Option
import com.ellenia.direto.model.entity.Property
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties
import com.ellenia.direto.model.entity.wrapper.PropertyWithOptions
import com.ellenia.direto.model.wrapper.CategoriesResponse
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.dreamPizzas.R
import javax.inject.Inject
import rx.subjects.BehaviorSubject

/**
 * Holds the choices made for one item: the amount of each option (keyed "propertyId-optionId"),
 * the notes and the quantity; keeps each property within its least and most choices, refuses
 * unavailable options, works out the total and puts the item in the cart (replacing the entry
 * being edited, if any).
 */
class ItemOptionsPresenter : SimplePresenter<ItemOptionsFragment>() {

    @Inject lateinit var storeRepository: StoreRepository
    @Inject lateinit var cartRepository: CartRepository
    @Inject lateinit var cachedBasicStore: CachedLiveData<BasicStore>
    @Inject lateinit var cachedCart: CachedLiveData<CartWithItems>

    /** One subject per shown option, so a row shows the amount held here even after recycling. */
    val subjects: MutableMap<String, BehaviorSubject<Int>> = HashMap()

    /** The chosen options (amount above zero), keyed like subjects. */
    val amounts: MutableMap<String, Option> = LinkedHashMap()

    var notes: String? = null

    /** How many of the item go in the cart. */
    var quantity: Int = 1
        private set

    var item: Item? = null
        private set

    /** The cart entry being edited (its uid), 0 for a new entry. */
    private var cartItemToEdit: Long = 0L

    override fun onCreate(savedInstance: Bundle?) {
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(savedInstance)
        cachedBasicStore.observe(this, Observer<BasicStore> { store ->
            if (store != null) {
                val color = ColorUtil.parseColorSafe(store.color)
                runWhenAttached { fragment -> fragment.adapterSubject.subscribe { it.setColor(color) } }
            }
        })
    }

    /** Shows the item; options it already carries (an item from the cart) start chosen. */
    fun setItem(item: Item) {
        this.item = item
        for (property in item.properties) {
            for (option in property.options.orEmpty()) {
                val key = key(property, option)
                val amount = option.amount ?: 0
                if (amount > 0 && !amounts.containsKey(key)) {
                    amounts[key] = option.copy(amount = amount)
                }
            }
        }
        runWhenAttached { fragment ->
            fragment.showProperties(item.properties.sortedBy { it.viewOrder ?: 0L }.toMutableList())
            fragment.refreshAmount(quantity)
            fragment.setTotalPrice(total())
        }
    }

    /**
     * Finds the cart entry cartItemId, keeps its choices, notes and quantity, then looks its item
     * up in the store's menu (fetched from the webservice when not in memory) to show it.
     */
    fun retrieveItemFromWebservice(cartItemId: Long) {
        cartItemToEdit = cartItemId
        runWhenAttached { it.showLoading() }
        var handled = false
        cachedCart.observe(this, Observer<CartWithItems> { cart ->
            if (cart == null || handled) return@Observer
            handled = true
            val entry = cart.items?.firstOrNull { it.item?.uid == cartItemId }
            if (entry?.item == null) {
                runWhenAttached { it.showErrorAndFinish(it.getString(R.string.generic_error)) }
                return@Observer
            }
            keepChoicesOf(entry)
            val cached = DeliveryApplication.getInstance().categories
            if (cached != null) {
                showMenuItem(findItem(cached, entry.item!!.id), entry)
            } else {
                requestMenuItem(entry)
            }
        })
    }

    private fun keepChoicesOf(entry: ItemWithProperties) {
        quantity = entry.item?.amount ?: 1
        notes = entry.item?.comments
        entry.properties?.forEach { propertyWithOptions ->
            val property = propertyWithOptions.property ?: return@forEach
            propertyWithOptions.options?.forEach { option ->
                if ((option.amount ?: 0) > 0) {
                    amounts[key(property, option)] = option
                }
            }
        }
    }

    private fun requestMenuItem(entry: ItemWithProperties) {
        val appPreferences = AppPreferences.getInstance()
        app.getWebservices()
                .categories(appPreferences.getBrandEncoded(app), appPreferences.getStoreEncoded(app))
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe(object : OnNextSubscriber<CategoriesResponse>() {
                    override fun onNext(value: CategoriesResponse) {
                        val categories = value.data()?.categories
                        if (categories != null) {
                            DeliveryApplication.getInstance().categories = categories
                        }
                        showMenuItem(findItem(categories ?: emptyList(), entry.item!!.id), entry)
                    }

                    override fun onError(e: Throwable) {
                        super.onError(e)
                        runWhenAttached { it.showErrorAndFinish(it.getString(R.string.generic_network_error)) }
                    }
                })
    }

    private fun findItem(categories: List<Category>, id: Long?): Item? =
            categories.asSequence().flatMap { (it.items ?: emptyList()).asSequence() }.firstOrNull { it.id == id }

    private fun showMenuItem(menuItem: Item?, entry: ItemWithProperties) {
        runWhenAttached { fragment ->
            fragment.hideLoading()
            if (menuItem == null) {
                fragment.showErrorAndFinish(fragment.getString(R.string.product_unavailable))
            } else {
                fragment.setItem(menuItem)
            }
        }
    }

    /**
     * Sets how many of option go with the item. Refused (the row goes back to what is held) when
     * the option is not available or the property already has its most choices; a radio choice
     * clears the property's other options.
     */
    fun updateAmount(property: Property, option: Option, amount: Int) {
        val key = key(property, option)
        val held = amounts[key]?.amount ?: 0
        if (held == amount) return

        val refused = when {
            amount > held && !isAvailable(option) -> true
            amount > held && !property.isRadio && chosenIn(property, except = key) + countOf(property, amount) > maxChoices(property) -> true
            else -> false
        }
        if (refused) {
            subjects[key]?.onNext(held)
            runWhenAttached { it.scrollToProperty(property.id.toString()) }
            return
        }

        if (property.isRadio && amount > 0) {
            for (other in property.options.orEmpty()) {
                val otherKey = key(property, other)
                if (otherKey != key && amounts.remove(otherKey) != null) {
                    subjects[otherKey]?.onNext(0)
                }
            }
        }
        if (amount > 0) amounts[key] = option.copy(amount = amount) else amounts.remove(key)
        subjects[key]?.onNext(amount)
        runWhenAttached { it.setTotalPrice(total()) }
    }

    /** Changes the quantity of the item, never below one. */
    fun changeQuantity(newQuantity: Int) {
        quantity = Math.max(1, newQuantity)
        runWhenAttached {
            it.refreshAmount(quantity)
            it.setTotalPrice(total())
        }
    }

    private fun isAvailable(option: Option) =
            option.status == null || option.status.equals(Option.Status.Active.value, true)

    /** Choices counted toward a property's limits: amounts for MULTIPLE, chosen options otherwise. */
    private fun countOf(property: Property, amount: Int) =
            if (property.choiceType == "MULTIPLE") amount else if (amount > 0) 1 else 0

    private fun chosenIn(property: Property, except: String? = null): Int =
            property.options.orEmpty()
                    .filter { key(property, it) != except }
                    .sumBy { countOf(property, amounts[key(property, it)]?.amount ?: 0) }

    private fun minChoices(property: Property) = property.comboMinChoices?.toIntOrNull() ?: 0

    /** No most-choices number (or 0) means no limit; a radio takes one. */
    private fun maxChoices(property: Property): Int {
        if (property.isRadio) return 1
        val max = property.comboMaxChoices?.toIntOrNull() ?: 0
        return if (max <= 0) Int.MAX_VALUE else max
    }

    /** The first property short of its least choices, null when every property has enough. */
    fun firstIncompleteProperty(): Property? =
            item?.properties?.sortedBy { it.viewOrder ?: 0L }?.firstOrNull { chosenIn(it) < minChoices(it) }

    /** The chosen options of each property, in the item's property order. */
    private fun chosenProperties(): List<Property> =
            item?.properties.orEmpty().map { property ->
                property.copy(options = property.options.orEmpty()
                        .mapNotNull { amounts[key(property, it)] }
                        .toMutableList())
            }

    /** One item's price (base price plus each property's options as it prices them) times quantity. */
    fun total(): Double = unitPrice() * quantity

    private fun unitPrice(): Double =
            (item?.numericPrice ?: 0.0) + chosenProperties().sumByDouble { it.calculatePrice() }

    /**
     * Puts the item with its choices, notes and quantity in the cart, in place of the entry being
     * edited; a property short of its least choices is shown instead.
     */
    fun addToCart() {
        val item = item ?: return
        val incomplete = firstIncompleteProperty()
        if (incomplete != null) {
            runWhenAttached { it.scrollToProperty(incomplete.id.toString()) }
            return
        }
        val unit = unitPrice()
        // New uids link the rows: options to their property, properties to the item (as repeatLastOrder does).
        val random = java.util.Random()
        val newItem = item.copy(uid = random.nextLong(), amount = quantity, comments = notes, observation = notes,
                total = unit, properties = chosenProperties().filter { !it.options.isNullOrEmpty() },
                timestamp = System.currentTimeMillis())
        val entry = ItemWithProperties(newItem, newItem.properties.map { property ->
            val newProperty = property.copy(uid = random.nextLong(), itemsId = newItem.uid)
            PropertyWithOptions(newProperty, property.options.orEmpty().map { it.copy(uid = random.nextLong(), propertiesId = newProperty.uid) }.toMutableList())
        })
        var added = false
        cachedCart.observe(this, Observer<CartWithItems> { cart ->
            if (cart == null || added) return@Observer
            added = true
            val old = cart.items?.firstOrNull { cartItemToEdit != 0L && it.item?.uid == cartItemToEdit }
            if (old != null) {
                cartRepository.removeItem(cart, old) { cartRepository.addItem(it, entry) }
            } else {
                cartRepository.addItem(cart, entry)
            }
            runWhenAttached { fragment ->
                fragment.activity?.setResult(Activity.RESULT_OK)
                fragment.activity?.finish()
            }
        })
    }

    companion object {
        @JvmStatic
        fun key(property: Property, option: Option) = "${property.id}-${option.id}"
    }
}

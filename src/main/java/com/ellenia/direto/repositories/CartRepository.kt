/*
 * Keeps a locally stored shopping cart, split into cart, item, property and option rows behind
 * DAOs, in step with user actions, and builds the order parameters sent at checkout. Reads hand
 * back the DAO's LiveData directly, while every write runs as a task on the background executor; a
 * task whose callback is typed to a value ends with that value. Each read-modify-write of a cart
 * row happens inside one shared lock, so concurrent tasks do not overwrite each other's subtotal
 * or discount changes. The subtotal is kept incrementally: adding an item adds total times amount
 * and removing one subtracts it. Voucher, loyalty and member-get-member discounts live on the cart
 * row, each with an applied flag.
 */
package com.ellenia.direto.repositories

import android.app.Application
import android.arch.lifecycle.LiveData
import android.arch.lifecycle.MutableLiveData
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.Webservices
import com.ellenia.direto.model.Order
import com.ellenia.direto.model.PaymentOrder
import com.ellenia.direto.model.dao.AddressDao
import com.ellenia.direto.model.dao.CartDao
import com.ellenia.direto.model.dao.InvoiceDao
import com.ellenia.direto.model.dao.ItemDao
import com.ellenia.direto.model.dao.OptionDao
import com.ellenia.direto.model.dao.PropertyDao
import com.ellenia.direto.model.dao.StoreDao
import com.ellenia.direto.model.dao.UserDao
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.entity.Cart
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.model.entity.UserLoyalty
import com.ellenia.direto.model.entity.Voucher
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.ellenia.direto.model.entity.wrapper.ItemWithProperties
import com.ellenia.direto.model.wrapper.VoucherCodeResponse
import com.ellenia.direto.utils.BackgroundExecutor
import rx.Observable
import java.util.Random

class CartRepository(
    private val cartDao: CartDao,
    private val storeDao: StoreDao,
    private val userDao: UserDao,
    private val invoiceDao: InvoiceDao,
    private val addressDao: AddressDao,
    private val itemDao: ItemDao,
    private val propertyDao: PropertyDao,
    private val optionDao: OptionDao,
    private val executor: BackgroundExecutor,
    private val invoiceRepository: InvoiceRepository,
    private val userRepository: UserRepository,
    private val webservices: Webservices,
    private val application: Application
) {

    /**
     * Guards each find-change-save sequence on a cart row. It serializes only tasks that run
     * through this repository instance.
     */
    private val lock = Any()

    fun getCart(cartId: Long): LiveData<Cart> {
        return cartDao.loadCart(cartId)
    }

    fun getCartWithItems(cartId: Long): LiveData<CartWithItems> {
        return cartDao.loadCartWithItems(cartId)
    }

    /**
     * Does nothing when the cart row does not exist, and nothing is called back.
     */
    fun setScheduledTimestamp(cartId: Long, timestamp: Long) {
        executor.execute({
            synchronized(lock) {
                cartDao.findCart(cartId)?.apply {
                    scheduledTimestamp = timestamp
                    updatedAt = System.currentTimeMillis()
                    cartDao.save(this)
                }
            }
        }, null)
    }

    /**
     * Rows go in child-first (options, then properties, then the item), each linked to its
     * parent's uid, and the cart subtotal is updated last under the lock. A cart without an id
     * files the item under cart id 0.
     */
    fun addItem(cartWithItems: CartWithItems, itemWithProperties: ItemWithProperties) {
        val cartId = cartWithItems.cart?.id ?: 0
        val timestamp = System.currentTimeMillis()
        executor.execute({
            // Option rows are linked to their property's uid before insertion. A property without a
            // property record links its options to 0.
            itemWithProperties.properties?.filter { it.options != null }?.flatMap { p ->
                p.options!!.onEach {
                    it.propertiesId = p.property?.uid ?: 0
                }
            }.let {
                // An item with no properties gives a null list here, so an empty list is inserted
                // instead.
                optionDao.insertAll(it ?: arrayListOf())
            }
            
            val item = itemWithProperties.item
            // Properties are tied to the item's uid before the item itself is inserted. Only
            // properties with a property record are saved.
            itemWithProperties.properties?.mapNotNull {
                it.property
            }?.onEach {
                it.itemsId = item!!.uid
            }.let {
                propertyDao.insertAll(it ?: arrayListOf())
            }

            itemWithProperties.item?.cartId = cartId
            itemWithProperties.item?.timestamp = timestamp
            itemDao.insert(itemWithProperties.item!!)

            synchronized(lock) {
                val cart = cartDao.findCart(cartId)
                cart?.apply {
                    // Adds the price per unit times the amount: total 12.5 with amount 2 raises
                    // the subtotal by 25.0. Either value being null throws and the subtotal is
                    // left unchanged.
                    subtotal += itemWithProperties.item?.total!! * itemWithProperties.item?.amount!!
                    updatedAt = System.currentTimeMillis()
                    cartDao.save(this)
                }
            }
            cartWithItems
        }, null)
    }

    /**
     * Deletes the options, properties and item rows before taking the lock to lower the subtotal;
     * callback receives the same cartWithItems that was passed in, not a reloaded one.
     */
    fun removeItem(cartWithItems: CartWithItems, itemWithProperties: ItemWithProperties, callback: ((CartWithItems) -> Unit)? = null) {
        val cartId = cartWithItems.cart?.id ?: 0
        executor.execute({
            itemWithProperties.properties?.forEach { p ->
                p.options?.forEach { v ->
                    optionDao.delete(v)
                }
                p.property?.let {
                    propertyDao.delete(it)
                }
            }
            itemWithProperties.item?.let {
                itemDao.delete(it)
            }

            synchronized(lock) {
                val cart = cartDao.findCart(cartId)
                cart?.apply {
                    subtotal -= itemWithProperties.item?.total!! * itemWithProperties.item?.amount!!
                    // Clamps at zero: subtotal 10.0 minus an item of total 7.5 and amount 2 gives
                    // -5.0, which is stored as 0.0.
                    subtotal = if (subtotal < 0) 0.0 else subtotal
                    updatedAt = System.currentTimeMillis()
                    cartDao.save(this)
                }
            }
            cartWithItems
        }, callback)
    }

    /**
     * Empties the cart's items and resets its money and discount fields, keeping the cart row
     * itself so its id stays valid.
     */
    fun clearCart(cartId: Long, callback: ((Cart?) -> Unit)? = null) {
        executor.execute({
            itemDao.findByCartId(cartId).let {
                itemDao.deleteAll(it)
            }
            synchronized(lock) {
                cartDao.findCart(cartId)?.apply {
                    subtotal = 0.0
                    voucher = null
                    loyalty = null
                    memberGetMember = null
                    notes = ""
                    scheduledTimestamp = 0
                    updatedAt = System.currentTimeMillis()
                    deliveryFee = null
                    cartDao.save(this)
                }
            }
        }, callback)
    }

    /**
     * Creates an empty cart row stamped with the current time if none exists, then loads the cart
     * with its items outside the lock for the callback.
     */
    fun ensureCartExists(cartId: Long, callback: ((CartWithItems) -> Unit)? = null) {
        executor.execute({
            synchronized(lock) {
                val c = cartDao.findCart(cartId)
                c ?: cartDao.save(Cart(cartId, updatedAt = System.currentTimeMillis()))
            }

            // Cannot be null once the row has been found or saved above, so the non-null assertion
            // holds unless the save fails.
            cartDao.findCartWithItems(cartId)!!
        }, callback)
    }

    /**
     * Runs in two background steps: ensureCartExists first creates the row, then its callback
     * queues the refill, so the cart row is present before it is reset.
     */
    fun fillFromOrder(cartId: Long, order: Order?) {
        ensureCartExists(cartId) {
            executor.execute({
                // The order's invoice is stored before the cart is touched, so getOrderMap can
                // later resolve it.
                order?.invoice?.let {
                    invoiceRepository.insertOrUpdate(it)
                }
                // Existing items are removed and the subtotal zeroed in a single locked step, so
                // items added afterwards start from 0.0.
                synchronized(lock) {
                    cartDao.findCart(cartId)?.apply {
                        itemDao.findByCartId(cartId).let {
                            itemDao.deleteAll(it)
                        }
                        subtotal = 0.0
                        deliveryFee = order?.timestamp ?: 1
                        updatedAt = System.currentTimeMillis()
                        notes = order?.notes ?: ""
                        cartDao.save(this)
                    }
                }
                order?.items?.forEach { item ->
                    // The copy keeps the unit price with its options, as an item added from the item screen.
                    val newItem = item.copy(
                        uid = Random().nextLong(),
                        cartId = cartId, timestamp = System.currentTimeMillis())
                    // Each copy gets a new uid instead of reusing the order's item, property or
                    // option uid.
                    itemDao.insert(newItem)
                    item.properties.forEach { property ->
                        val newProperty = property.copy(uid = Random().nextLong(), itemsId = newItem.uid)
                        propertyDao.insert(newProperty)
                        property.options?.forEach { value ->
                            val newValue = value.copy(uid = Random().nextLong(), propertiesId = newProperty.uid)
                            optionDao.insert(newValue)
                        }
                    }
                    // Each copied item updates the subtotal in its own locked step, so the
                    // subtotal grows one item at a time while the refill runs.
                    synchronized(lock) {
                        cartDao.findCart(cartId)?.apply {
                            // The total uses the order item's full price, properties included. For
                            // example, price 30.0 with properties worth 5.0 stores an item priced
                            // 30.0 and adds 30.0 per unit.
                            subtotal += item.total!! * item.amount!!
                            updatedAt = System.currentTimeMillis()
                            cartDao.save(this)
                        }
                    }
                }
            })
        }
    }

    fun applyVoucher(cartId: Long, voucher: Voucher, callback: ((Cart) -> Unit)? = null) {
        executor.execute({ applyVoucherNow(cartId, voucher) }, callback)
    }

    /** applyVoucher's work, on the calling thread (CartApplyVoucher runs it in the background). */
    internal fun applyVoucherNow(cartId: Long, voucher: Voucher): Cart {
        val v = Voucher.copy(voucher, true)
        synchronized(lock) {
            val cart = cartDao.findCart(cartId)!!
            cart.voucher = v
            cartDao.save(cart)
            return cart
        }
    }

    /**
     * Asks the server whether code is a valid voucher of the store for an order of this value (the
     * cart's subtotal, as text). The answer arrives on the main thread.
     */
    fun validateVoucher(storeUid: String, code: String, value: String): Observable<VoucherCodeResponse> {
        // Read on every call, so a changed brand preference applies to the next request.
        val brand = AppPreferences.getInstance().getBrandEncoded(application)
        return webservices.voucherCode(brand, storeUid, code, value)
            .compose(DefaultSchedulers.applySchedulers<VoucherCodeResponse>())
    }

    /** Keeps the user's loyalty standing in the cart, keeping whether it was applied. */
    fun saveLoyalty(cartId: Long, loyalty: UserLoyalty, callback: ((Cart) -> Unit)? = null) {
        executor.execute({
            synchronized(lock) {
                val cart = cartDao.findCart(cartId)!!
                // The applied state comes from the loyalty already on the cart: if it was applied,
                // the new standing stays applied; if there was none, or it was not applied, it is
                // saved unapplied.
                cart.loyalty = UserLoyalty.withApplied(loyalty, cart.loyalty?.applied == true)
                cartDao.save(cart)
                cart
            }
        }, callback)
    }

    /** Drops the cart's loyalty standing (the programme is not available to the user). */
    fun deleteLoyalty(cartId: Long, callback: ((Cart) -> Unit)? = null) {
        executor.execute({
            synchronized(lock) {
                val cart = cartDao.findCart(cartId)!!
                cart.loyalty = null
                cartDao.save(cart)
                cart
            }
        }, callback)
    }

    /** Sets the order notes of the cart, in the background. */
    fun setNotes(cartId: Long, notes: String) {
        // The work itself runs in saveNotes, through the task that receives this repository.
        executor.execute(SetNotesTask(this, cartId, notes), null)
    }

    /** Marks the cart as the repetition of the order of this id (sent as repeating_order_id). */
    fun setRepeatingOrderId(cartId: Long, repeatingOrderId: Long) {
        executor.execute({
            synchronized(lock) {
                cartDao.findCart(cartId)?.apply {
                    this.repeatingOrderId = repeatingOrderId
                    updatedAt = System.currentTimeMillis()
                    cartDao.save(this)
                }
            }
        }, null)
    }

    /** setNotes's work, on the calling thread. Does nothing when the cart does not exist. */
    internal fun saveNotes(cartId: Long, notes: String) {
        synchronized(lock) {
            cartDao.findCart(cartId)?.apply {
                this.notes = notes
                updatedAt = System.currentTimeMillis()
                cartDao.save(this)
            }
        }
    }

    /**
     * Applying loyalty also marks any voucher on the cart as not applied, so after this call the
     * loyalty discount is the applied one.
     */
    fun applyLoyalty(cartId: Long, loyalty: UserLoyalty, callback: ((Cart) -> Unit)? = null) {
        executor.execute({
            val l = UserLoyalty.withApplied(loyalty, true)
            synchronized(lock) {
                val cart = cartDao.findCart(cartId)!!
                cart.loyalty = l
                cart.voucher?.applied = false
                cartDao.save(cart)
                cart
            }
        }, callback)
    }

    /**
     * Stored as a copy made with the flag true, in the same way as applyVoucherNow stores a
     * voucher.
     */
    fun applyMemberGetMember(cartId: Long, memberGetMember: Voucher, callback: ((Cart) -> Unit)? = null) {
        executor.execute({
            val distinctVoucher = Voucher.copy(memberGetMember, true)
            synchronized(lock) {
                val cart = cartDao.findCart(cartId)!!
                cart.memberGetMember = distinctVoucher
                cartDao.save(cart)
                cart
            }
        }, callback)
    }

    fun removeLoyalty(cartId: Long, loyalty: UserLoyalty, callback: ((Cart) -> Unit)? = null) {
        executor.execute({
            val l = UserLoyalty.withApplied(loyalty, false)
            synchronized(lock) {
                val cart = cartDao.findCart(cartId)!!
                cart.loyalty = l
                cartDao.save(cart)
                cart
            }
        }, callback)
    }

    /**
     * Keeps the member-get-member record but stores it as a copy with the flag false; a cart
     * without one keeps null.
     */
    fun removeMemberGetMember(cartId: Long, callback: ((Cart) -> Unit)? = null) {
        executor.execute({
            synchronized(lock) {
                val cart = cartDao.findCart(cartId)!!
                cart.memberGetMember = cart.memberGetMember?.let { Voucher.copy(it, false) }
                cartDao.save(cart)
                cart
            }
        }, callback)
    }

    /**
     * This task only queues one clearCart task per cart that has an id; the clearing happens
     * later, each cart in its own task under the lock.
     */
    fun clearAllCarts() {
        executor.execute({
            cartDao.getAll().forEach {
                it.id?.let { clearCart(it, null) }
            }
        }, null)
    }

    /**
     * The returned LiveData has no value until the background task posts the map. Missing cart,
     * address or user rows are replaced by empty defaults, and a store without a minor unit passes
     * 0.
     */
    fun getOrderMap(cartId: Long, paymentOrder: PaymentOrder, total: Double, discount: Double, deliveryFee: Double): LiveData<Map<String, Any>?> {
        val result = MutableLiveData<Map<String, Any>?>()
        executor.execute({
            // The store, the address and the cart are all looked up by the same cartId.
            val store = storeDao.findStore(cartId)
            val cart = cartDao.findCartWithItems(cartId)
                    ?: CartWithItems()
            val address = addressDao.findAddress(cartId)
                    ?: Address()
            val user = userDao.getUser()
                    ?: User()
            // Combines the stored invoice with the store's data before it is placed in the order
            // parameters.
            val invoice = InvoiceRepository.resolveInvoice(invoiceDao.findInvoice(), store)
            @Suppress("UNCHECKED_CAST")
            result.postValue(cart.buildOrderParams(DeliveryApplication.getInstance(), address, user, paymentOrder,
                    store.minorUnit ?: 0, total, discount, deliveryFee, invoice) as Map<String, Any>?)
        }, null)
        // Returned at once, before the task has run; observers get the map when postValue delivers
        // it on the main thread.
        return result
    }
}

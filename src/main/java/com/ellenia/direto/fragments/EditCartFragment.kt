/*
 * Shows the cart as a bottom sheet list, filled only after the injected store data delivers a
 * non-null store, and then refilled on each cart update, when the cart is sorted by timestamp and
 * mapped into adapter rows. The cart field is shared with row callbacks such as DeleteItemAction.
 * A successful edit result refreshes the parent ReviewOrderFragment's total before the sheet
 * closes.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.app.Dialog
import android.arch.lifecycle.Observer
import android.content.Intent
import android.graphics.Point
import android.os.Bundle
import android.support.design.widget.BottomSheetDialogFragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewTreeObserver
import android.widget.RelativeLayout
import com.ellenia.direto.adapters.EditCartAdapter
import com.ellenia.direto.adapters.EditCartAdapter.EditCartItem
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.model.entity.wrapper.CartWithItems
import com.ellenia.direto.presenters.ReviewOrderPresenter
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.ViewTreeObserverUtil
import com.ellenia.dreamPizzas.R
import rx.Observable
import timber.log.Timber
import javax.inject.Inject

class EditCartFragment : BottomSheetDialogFragment() {

    companion object {
        /**
         * Being a mutable JvmField, Java callers see this as a plain static field;
         * onActivityResult reacts only to results carrying this code.
         */
        @JvmField
        var editCartRequestCode = 2
    }

    @Inject
    lateinit var storeLiveData: CachedLiveData<Store?>
    @Inject
    lateinit var cartLiveData: CachedLiveData<CartWithItems?>

    private lateinit var recyclerView: RecyclerView
    private lateinit var adapter: EditCartAdapter
    private lateinit var store: Store
    internal var cart: CartWithItems? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs first so storeLiveData and cartLiveData are set before setupDialog
        // observes them.
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        val contentView = View.inflate(context, R.layout.bottom_sheet_cart, null)
        dialog.setContentView(contentView)
        adapter = EditCartAdapter(this)

        recyclerView = contentView.findViewById(R.id.recyclerView)
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter

        // Nothing is loaded into the list until a store and then a cart value have been delivered.
        whenStoreIsLoaded{ reloadItems() }

        // Limit height of list to smaller than screen when necessary
        recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // The listener is removed once the list has a real height, but this pass still
                // runs the clamp below.
                if (recyclerView.height > 0) {
                    ViewTreeObserverUtil.removeOnGlobalLayoutListener(recyclerView, this)
                }
                val display = activity!!.windowManager.defaultDisplay
                val size = Point()
                display.getSize(size)
                val screenHeight = size.y

                val toolbarHeight = resources.getDimensionPixelSize(R.dimen.store_toolbar_height)
                // Example: a 1920 px screen and a 168 px toolbar clamp a 2000 px list to 1752 px,
                // while a 1500 px list is left alone.
                if (recyclerView.height > screenHeight - toolbarHeight) {
                    val layoutParams = RelativeLayout.LayoutParams(recyclerView.layoutParams)
                    layoutParams.height = screenHeight - toolbarHeight
                    recyclerView.layoutParams = layoutParams
                }
            }
        })
    }

    private fun reloadItems() {
        // isAdded skips updates delivered when the fragment is not attached; cart and its items
        // must be non-null here or the !! throws.
        if (isAdded) {
            // Observable.from over a list emits synchronously, so toBlocking returns at once; an
            // empty cart yields an empty row list.
            adapter.items = Observable.from(cart!!.items!!)
                    .map(adapter.toEditCartItem())
                    .toList()
                    .toBlocking()
                    .singleOrDefault(ArrayList<EditCartItem>())
            adapter.notifyDataSetChanged()
        }
    }

    fun whenStoreIsLoaded(success: () -> Unit) {
        // A null store value is ignored, so the cart observer is registered only after a non-null
        // store arrives.
        storeLiveData.observe(this, Observer { value ->
            value?.let {
                store = it
                // Now listen for cart
                cartLiveData.observe(this@EditCartFragment, Observer { value ->
                    cart = value
                    cart?.sortItemsByTimestamp()
                    success()
                })
            }
        })
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val parentFragment = parentFragment
        // Other request codes and cancelled results are ignored and the sheet stays open.
        if (requestCode == editCartRequestCode && resultCode == Activity.RESULT_OK) {
            if (parentFragment is ReviewOrderFragment) {
                val presenter = parentFragment.presenter as ReviewOrderPresenter
                // The total is recomputed once the presenter's cart is loaded.
                presenter.whenCartIsLoaded { presenter.safeUpdateTotal() }
                parentFragment.showMessage(parentFragment.resources.getString(R.string.cart_item_edited))
            } else {
                Timber.e(Throwable(), "User tried to delete an item, but parent fragment was not ReviewOrderFragment")
            }
            // This dismissal goes ahead even if the host's state has already been saved.
            dismissAllowingStateLoss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    /** Asks before an entry leaves the cart; onConfirm runs on "yes". */
    fun showDeleteConfirmation(onConfirm: () -> Unit) {
        // context!! throws if the fragment is detached; the dialog closes before onConfirm runs,
        // so a callback such as DeleteItemAction can then dismiss the sheet.
        AlertDialog.Builder(context!!, R.style.DeliveryAlertDialog)
                .setMessage(R.string.delete_item_question)
                .setPositiveButton(R.string.yes) { dialog, _ ->
                    dialog.dismiss()
                    onConfirm()
                }
                .setNegativeButton(R.string.no) { dialog, _ -> dialog.dismiss() }
                .show()
    }
}

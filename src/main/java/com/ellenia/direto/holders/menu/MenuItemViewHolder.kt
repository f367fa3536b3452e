/*
 * Shows one menu item row, built by the create factory from the menu_item layout. bind casts its
 * object to MenuAdapter.ItemRow and passes it to bindRow, which runs the base
 * ItemContentViewHolder binding first. It then paints the row white and sends taps on the row to
 * the StorePresenter.
 */
package com.ellenia.direto.holders.menu

import android.support.v4.content.ContextCompat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ellenia.direto.adapters.MenuAdapter
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.presenters.StorePresenter
import com.ellenia.direto.utils.Analytics
import com.ellenia.dreamPizzas.R
import com.jakewharton.rxbinding.internal.VoidToUnit
import com.jakewharton.rxbinding.view.RxView
import kotlinx.android.synthetic.main.menu_item.view.*

open class MenuItemViewHolder(view: View, private val fragment: StoreFragment, private val analytics: Analytics) : ItemContentViewHolder(view, fragment, analytics) {

    companion object {
        private var layoutId : Int = R.layout.menu_item

        /**
         * Inflates against the parent without attaching, so RecyclerView can add the view itself.
         */
        fun create(parent: ViewGroup, fragment: StoreFragment, analytics: Analytics) : MenuItemViewHolder {
            val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
            return MenuItemViewHolder(view, fragment, analytics)
        }
    }

    final override fun bind(obj: Any?) {
        // Any object other than an ItemRow makes this cast throw ClassCastException.
        bindRow(obj as MenuAdapter.ItemRow)
    }

    final override fun bindRow(row: MenuAdapter.ItemRow) {
        super.bindRow(row)
        val application = DeliveryApplication.getInstance()
        itemView.setBackgroundColor(ContextCompat.getColor(application, R.color.white))
        // The row is made clickable explicitly before its clicks stream is subscribed.
        itemView.menu_item.isClickable = true
        RxView.clicks(itemView.menu_item)
            .map(VoidToUnit)
            .subscribe {
                // The item is read when the tap happens, not when the row is bound; a tap with no
                // adapter item, or no store item inside it, is ignored.
                val item = adapterItem ?: return@subscribe
                val storeItem = item.item ?: return@subscribe
                (fragment.getPresenter() as StorePresenter).onMenuItemClick(storeItem)
            }

    }

}

/*
 * Binds one profile row either as an add-address entry or as an existing address. A null address,
 * which includes a null item or a null profileAddress, gets a plus icon and the add-new-address
 * text, with the title and in-use label hidden, and a click runs onAddAddressClick. Otherwise the
 * row shows a home icon, a takeout label or street line, the uppercased description as title when
 * present, and an in-use label when flagged, and a click passes the address to onAddressClick.
 * Both branches set the icon, the main text, the title visibility and the in-use label, so a
 * recycled row shows nothing stale.
 */
package com.ellenia.direto.holders

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.ellenia.direto.adapters.ProfileAdapter
import com.ellenia.dreamPizzas.R
import com.jakewharton.rxbinding.internal.VoidToUnit
import com.jakewharton.rxbinding.view.RxView

class AddressesViewHolder(view: View) : BaseViewHolder<Any>(view) {

    override fun bind(o: Any?) {
        // The nullable cast lets a null item fall through to the add-address branch.
        val items = o as ProfileAdapter.ProfileItems?
        val address = items?.profileAddress?.address

        if (address == null) {
            itemView.findViewById<ImageView>(com.ellenia.direto.R.id.icon).setImageResource(R.drawable.ic_rounded_plus)
            itemView.findViewById<ImageView>(com.ellenia.direto.R.id.icon).setColorFilter(Color.parseColor("#00E478"))
            itemView.findViewById<ImageView>(com.ellenia.direto.R.id.icon).visibility = View.VISIBLE
            itemView.findViewById<TextView>(com.ellenia.direto.R.id.text).text = itemView.context.getText(R.string.add_new_address)
            // Clearing the text as well as hiding the label leaves no stale value in a reused row.
            itemView.findViewById<TextView>(com.ellenia.direto.R.id.in_use_label).text = null
            itemView.findViewById<TextView>(com.ellenia.direto.R.id.in_use_label).visibility = View.GONE
            itemView.findViewById<TextView>(com.ellenia.direto.R.id.title).visibility = View.GONE
            // Clicks are observed on the whole row, and the handler reads the item captured at
            // this bind.
            RxView.clicks(itemView).map(VoidToUnit).subscribe {
                items?.profileAddress?.onAddAddressClick?.invoke()
            }
        } else {
            itemView.findViewById<ImageView>(com.ellenia.direto.R.id.icon).setImageResource(R.drawable.ic_rounded_home)
            itemView.findViewById<ImageView>(com.ellenia.direto.R.id.icon).setColorFilter(Color.parseColor("#9425F8"))
            itemView.findViewById<ImageView>(com.ellenia.direto.R.id.icon).visibility = View.VISIBLE

            // Only isTakeout equal to 1 shows the takeout label; any other value shows
            // getStreetLine.
            itemView.findViewById<TextView>(com.ellenia.direto.R.id.text).text = if (items?.profileAddress?.address?.isTakeout == 1)
                itemView.context.getString(R.string.delivery_method_takeout)
            else
                items?.profileAddress?.address?.getStreetLine()

            // A null, empty or whitespace-only description such as "  " hides the title.
            if (items?.profileAddress?.address?.userAddress?.description.isNullOrBlank()) {
                itemView.findViewById<TextView>(com.ellenia.direto.R.id.title).visibility = View.GONE
                itemView.findViewById<TextView>(com.ellenia.direto.R.id.text).layoutParams
            } else {
                itemView.findViewById<TextView>(com.ellenia.direto.R.id.title).visibility = View.VISIBLE
                itemView.findViewById<TextView>(com.ellenia.direto.R.id.title).text = items?.profileAddress?.address?.userAddress?.description?.toUpperCase()
            }

            if (items?.profileAddress != null && items.profileAddress.inUse) {
                // The cast to String requires the in_use resource to be plain, unstyled text.
                itemView.findViewById<TextView>(com.ellenia.direto.R.id.in_use_label).text = (itemView.context.getText(R.string.in_use) as String).toUpperCase()
                itemView.findViewById<TextView>(com.ellenia.direto.R.id.in_use_label).visibility = View.VISIBLE
            } else {
                itemView.findViewById<TextView>(com.ellenia.direto.R.id.in_use_label).text = null
                itemView.findViewById<TextView>(com.ellenia.direto.R.id.in_use_label).visibility = View.GONE
            }

            RxView.clicks(itemView).map(VoidToUnit).subscribe {
                // Forwards only a non-null address; the smart casts on items and profileAddress
                // depend on these null checks.
                if (items?.profileAddress != null && items.profileAddress.address != null)
                    items.profileAddress.onAddressClick(items.profileAddress.address)
            }
        }
    }
}

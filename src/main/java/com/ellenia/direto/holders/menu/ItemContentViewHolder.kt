/*
 * Binds one menu item row in a store list: it fills in the name and description, picks the price
 * labels, dims rows whose item is out of stock, loads the item image with Glide and passes row
 * clicks to the store presenter. `bind` casts the incoming data to `ItemRow` and hands it to
 * `bindRow`, which keeps it in `adapterItem`. The click handler reads that field later, when the
 * click happens. Because holders are recycled, every bind first resets visibility, alpha and text
 * before it applies the rules for the current item.
 */
package com.ellenia.direto.holders.menu

import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.support.v7.content.res.AppCompatResources
import android.view.View
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ellenia.direto.adapters.MenuAdapter
import com.ellenia.direto.base.DeliveryImageUrl
import com.ellenia.direto.fragments.StoreFragment
import com.ellenia.direto.holders.BaseViewHolder
import com.ellenia.direto.presenters.StorePresenter
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.TextHelper
import com.ellenia.direto.widgets.DeliveryTextView
import com.ellenia.direto.widgets.RoundCornersImageView
import com.ellenia.dreamPizzas.R
import com.jakewharton.rxbinding.internal.VoidToUnit
import com.jakewharton.rxbinding.view.RxView
import com.ellenia.direto.R as DiretoR

open class ItemContentViewHolder(view: View, private val fragment: StoreFragment, private val analytics: Analytics) : BaseViewHolder<Any>(view) {
    private val primaryColor: Int

    var adapterItem: MenuAdapter.AdapterItem? = null

    private var unavailable: Boolean = false

    init {
        // Runs once per holder. It takes colorPrimary with 0xFFFFFF and passes both to
        // `ColorUtil.findContrastColor`. The `!!` throws if the fragment is not attached to an
        // activity when the holder is created.
        primaryColor = ColorUtil.findContrastColor(ContextCompat.getColor(fragment.activity!!, R.color.colorPrimary), 0xFFFFFF)
    }

    override fun bind(data: Any?) {
        // A null or non-`ItemRow` value throws a `ClassCastException` here.
        bindRow(data as MenuAdapter.ItemRow)
    }

    open fun bindRow(data: MenuAdapter.ItemRow) {
        // The row must also be an `AdapterItem` at runtime, or this cast throws.
        adapterItem = data as MenuAdapter.AdapterItem

        itemView.findViewById<DeliveryTextView>(DiretoR.id.item_name).text = adapterItem?.item?.name
        // Unlike the name line, this requires a non-null item and throws otherwise.
        itemView.findViewById<DeliveryTextView>(DiretoR.id.item_description).text = adapterItem!!.item!!.description

        // Only these two availability values count as unavailable; any other value, including
        // null, is treated as available.
        unavailable = "SHORT_SUPPLY" == adapterItem?.item?.availability || "UNAVAILABLE" == adapterItem?.item?.availability

        // The optional price labels start hidden, so a recycled view never keeps labels from the
        // previous item; at most one branch below shows them again.
        itemView.findViewById<DeliveryTextView>(DiretoR.id.starting_at).visibility = View.GONE
        itemView.findViewById<DeliveryTextView>(DiretoR.id.item_old_price).visibility = View.GONE
        itemView.findViewById<DeliveryTextView>(DiretoR.id.from).visibility = View.GONE

        // A promotional old price is shown struck through next to the current price
        if (!unavailable && !adapterItem?.item?.promotional_old_price.isNullOrEmpty() && "CUSTOM" == adapterItem?.item?.priceType) {
            // First case is a promotional old price on a CUSTOM-priced item. For example, old
            // price "20" gives the to_starting_at label followed by "20" struck through.
            itemView.findViewById<DeliveryTextView>(DiretoR.id.starting_at).visibility = View.VISIBLE
            itemView.findViewById<DeliveryTextView>(DiretoR.id.starting_at).text = fragment.context!!.getString(R.string.to_starting_at)
            itemView.findViewById<DeliveryTextView>(DiretoR.id.item_old_price).paintFlags = itemView.findViewById<DeliveryTextView>(DiretoR.id.item_old_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            itemView.findViewById<DeliveryTextView>(DiretoR.id.item_old_price).text = adapterItem!!.item!!.promotional_old_price
            itemView.findViewById<DeliveryTextView>(DiretoR.id.item_old_price).visibility = View.VISIBLE
            itemView.findViewById<DeliveryTextView>(DiretoR.id.from).visibility = View.VISIBLE
        } else if (!unavailable && !TextHelper.coalesce(adapterItem!!.item!!.promotional_old_price, "").isEmpty()) {
            // Second case is a promotional old price on a non-CUSTOM item, which uses the shorter
            // "to" label. `coalesce` turns a null old price into "", so null skips this branch.
            itemView.findViewById<DeliveryTextView>(DiretoR.id.starting_at).visibility = View.VISIBLE
            itemView.findViewById<DeliveryTextView>(DiretoR.id.starting_at).text = fragment.context!!.getString(R.string.to)
            itemView.findViewById<DeliveryTextView>(DiretoR.id.item_old_price).paintFlags = itemView.findViewById<DeliveryTextView>(DiretoR.id.item_old_price).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
            itemView.findViewById<DeliveryTextView>(DiretoR.id.item_old_price).text = adapterItem!!.item!!.promotional_old_price
            itemView.findViewById<DeliveryTextView>(DiretoR.id.item_old_price).visibility = View.VISIBLE
            itemView.findViewById<DeliveryTextView>(DiretoR.id.from).visibility = View.VISIBLE
        } else if (!unavailable && "CUSTOM" == adapterItem!!.item!!.priceType) {
            // Third case is a CUSTOM price with no old price, which shows only the starting_at
            // label and no struck price.
            itemView.findViewById<DeliveryTextView>(DiretoR.id.starting_at).visibility = View.VISIBLE
            itemView.findViewById<DeliveryTextView>(DiretoR.id.starting_at).text = fragment.context!!.getString(R.string.starting_at)
        }

        if (unavailable) {
            // An unavailable item is dimmed, shows the unavailable label and has its price text
            // cleared.
            itemView.findViewById<RoundCornersImageView>(DiretoR.id.item_image).alpha = (0.5f)
            itemView.findViewById<DeliveryTextView>(DiretoR.id.item_name).alpha = (0.7f)
            itemView.findViewById<DeliveryTextView>(DiretoR.id.item_description).alpha = (0.7f)
            itemView.findViewById<TextView>(DiretoR.id.item_unavailable).visibility = (View.VISIBLE)
            itemView.findViewById<TextView>(DiretoR.id.item_price).text = ("")
        } else {
            // Full alpha and the hidden label must be restored explicitly, or a recycled view
            // would stay dimmed from an earlier unavailable item.
            itemView.findViewById<RoundCornersImageView>(DiretoR.id.item_image).alpha = (1f)
            itemView.findViewById<DeliveryTextView>(DiretoR.id.item_name).alpha = (1f)
            itemView.findViewById<DeliveryTextView>(DiretoR.id.item_description).alpha = (1f)
            itemView.findViewById<TextView>(DiretoR.id.item_unavailable).visibility = (View.GONE)
            itemView.findViewById<TextView>(DiretoR.id.item_price).text = (adapterItem?.item?.formattedPrice)
        }

        val imageUrl = adapterItem?.item?.imageUrl

        // A null or empty URL hides the image view entirely instead of showing a placeholder.
        if (!imageUrl.isNullOrEmpty()) {
            itemView.findViewById<RoundCornersImageView>(DiretoR.id.item_image).visibility = (View.VISIBLE)

            // Shows the placeholder color while loading and the broken-image drawable if loading
            // fails, and centre-crops the image into the rounded view.
            Glide.with(itemView.findViewById<DeliveryTextView>(DiretoR.id.item_name).context).load(DeliveryImageUrl(imageUrl)).apply(RequestOptions().placeholder(R.color.image_placeholder).error(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_broken_image_gray_small)).centerCrop()).into(itemView.findViewById<RoundCornersImageView>(DiretoR.id.item_image))
        } else {
            itemView.findViewById<RoundCornersImageView>(DiretoR.id.item_image).visibility = (View.GONE)
        }

        // The lambda reads `adapterItem` when the click happens, so it uses the most recently
        // bound item. A null item does nothing, and the presenter must be a `StorePresenter` or
        // the cast throws.
        RxView.clicks(itemView).map(VoidToUnit).subscribe {
            adapterItem?.item?.let { item ->
                (fragment.presenter as StorePresenter).onMenuItemClick(item)
            }
        }
    }

}

/*
 * Fills a store list row from a Store: the logo through Glide, the address, the name, an open or
 * closed line and an optional distance badge. It then keeps the store so that a row tap can log an
 * analytics event and hand the store to BrandFragment.selectStore. onBind casts its argument to
 * Store, so any other type throws ClassCastException. Each Glide load reports through
 * GlideListenerIdlingResource.
 */
package com.ellenia.direto.holders

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.support.constraint.Group
import android.support.v4.content.ContextCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.ellenia.direto.R
import com.ellenia.direto.base.DeliveryImageUrl
import com.ellenia.direto.extensions.formatDistance
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.fragments.BrandFragment
import com.ellenia.direto.model.entity.Store
import com.ellenia.direto.utils.GlideListenerIdlingResource
import com.ellenia.direto.widgets.DeliveryTextView
import com.ellenia.direto.widgets.RoundCornersImageView

internal class StoreViewHolder(view: View, private val fragment: BrandFragment) : BaseViewHolder<Any>(view), View.OnClickListener {

    private var store: Store? = null

    override fun onBind(o: Any) {
        bindStore(o as Store)
    }

    @SuppressLint("Range")
    fun bindStore(store: Store) {
        // When the brand settings give a primary colour, the placeholder is filled with it. Color.parseColor throws if
        // store.brand.color is not a parseable colour string.
        val primaryColor = store.brand.brandSetting?.primaryColor
        val options = if (primaryColor == null) RequestOptions().centerCrop() else RequestOptions().centerCrop().placeholder(ColorDrawable(Color.parseColor(primaryColor)))
        val builder = Glide.with(itemView.context).load(DeliveryImageUrl(store.logoPhoto)).apply(options).listener(GlideListenerIdlingResource.getInstance())
        builder.into(itemView.findViewById(R.id.logo_image) as RoundCornersImageView)
        val address = itemView.findViewById(R.id.address) as DeliveryTextView
        address.setText(store.address.simpleFormattedAddress)
        val name = itemView.findViewById(R.id.name) as DeliveryTextView
        name.setText(store.name)
        itemView.setOnClickListener(this)
        // The closedNow label has three cases: an open store shows its closing time in green, a
        // closed store with business hours shows its next opening in red, and a store without
        // business hours hides the label. In the first two cases a null or blank time also hides
        // the label, even though its text has already been set.
        if (store.isOpen()) {
            val view  = itemView.findViewById(R.id.closedNow) as TextView
            view.setTextColor(itemView.context.resources.getColor(com.ellenia.dreamPizzas.R.color.green))
            val closingTime  = store.closingTime()
            view.text = itemView.resources.getString(com.ellenia.dreamPizzas.R.string.open_until, closingTime)
            view.visibility = if (closingTime.isNullOrBlank()) View.GONE else View.VISIBLE
        } else if (!store.businessHours.isNullOrEmpty()) {
            val view = itemView.findViewById(R.id.closedNow) as TextView
            view.setTextColor(Color.RED)
            val nextOpening = store.openingTime()
            view.text = itemView.resources.getString(com.ellenia.dreamPizzas.R.string.opens_at, nextOpening)
            view.visibility = if (nextOpening.isNullOrBlank()) View.GONE else View.VISIBLE
        } else {
            val view = itemView.findViewById(R.id.closedNow) as TextView
            view.visibility = View.GONE
        }

        // A missing distance counts as 0.0, and any value that is not positive hides the whole
        // distance group. For example, null or 0.0 hides it, while 1.2 shows the green-tinted icon
        // next to the formatted value.
        val distance = store.distance ?: 0.0
        if (distance > 0) {
            // The drawable is wrapped so that setTint can apply the colour through the compat
            // library on all supported platform versions.
            val icon = DrawableCompat.wrap(itemView.resources.getDrawable(com.ellenia.dreamPizzas.R.drawable.ic_near_me))
            DrawableCompat.setTint(icon, ContextCompat.getColor(itemView.context, com.ellenia.dreamPizzas.R.color.green))
            (itemView.findViewById(R.id.distanceIcon) as ImageView).setImageDrawable(icon)
            (itemView.findViewById(R.id.distanceTextView) as TextView).text = distance.formatDistance()
            (itemView.findViewById(R.id.distanceGroup) as Group).visibility = View.VISIBLE
        } else {
            (itemView.findViewById(R.id.distanceGroup) as Group).visibility = View.GONE
        }

        // The store is saved only after every view is set. Until the first bind it stays null, so
        // onClick then logs the event but selects nothing.
        this.store = store
    }

    override fun onClick(v: View) {
        getGa3().trackEvent("brand", "list_select_store")
        this.store?.let { fragment.selectStore(it) }
    }
}

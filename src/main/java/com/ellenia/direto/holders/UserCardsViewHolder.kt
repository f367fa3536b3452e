/*
 * Binds a profile row that shows either a saved card or an add-new-card entry, and sends row
 * clicks to the item's onCardClick callback. A null item, or an item without a card, gets a
 * green-tinted plus icon, and its click passes null to the callback. Otherwise the row shows the
 * card's flag image, last digits and brand, and its click passes the card.
 */
package com.ellenia.direto.holders

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ellenia.direto.adapters.ProfileAdapter
import com.ellenia.direto.base.DeliveryImageUrl
import com.ellenia.dreamPizzas.R
import com.jakewharton.rxbinding.view.clicks

internal class UserCardsViewHolder(view: View) : BaseViewHolder<Any>(view) {

    override fun onBind(o: Any) {
        val profile = o as ProfileAdapter.ProfileItems?
        val card = profile?.profileCard?.card
        if (profile == null || card == null) {
            (itemView.findViewById(com.ellenia.direto.R.id.icon) as ImageView).setImageResource(R.drawable.ic_rounded_plus)
            (itemView.findViewById(com.ellenia.direto.R.id.icon) as ImageView).setColorFilter(Color.parseColor("#00E478"))
            (itemView.findViewById(com.ellenia.direto.R.id.title) as TextView).text = itemView.context.getText(R.string.add_new_card)
            itemView.clicks().subscribe { profile?.profileCard?.onCardClick?.invoke(null) }
            return
        }

        // The add-card tint is cleared first, since a recycled row may still carry it. Missing
        // last digits show as xxxx, and a missing brand shows as empty text.
        card.let {
            (itemView.findViewById(com.ellenia.direto.R.id.icon) as ImageView).setColorFilter(null)
            Glide.with(itemView.context).load(DeliveryImageUrl(it.flagImageUrl)).transition(DrawableTransitionOptions.withCrossFade()).into(itemView.findViewById(com.ellenia.direto.R.id.icon) as ImageView)
            (itemView.findViewById(com.ellenia.direto.R.id.title) as TextView).text = itemView.context.getString(R.string.card_description, it.lastDigits ?: "xxxx", it.brand?.capitalize() ?: "")

            itemView.clicks().subscribe { profile.profileCard?.onCardClick?.invoke(profile.profileCard!!.card) }
        }
    }
}

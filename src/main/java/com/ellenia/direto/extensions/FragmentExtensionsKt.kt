/*
 * Gives fragments the shared analytics tracker and builds a binder that fills a card view with a
 * payment card's details. The binder is returned as a lambda, so a caller can apply it to each
 * card view it inflates. It reads strings, resources and the theme from the fragment when it is
 * invoked, so it must run while the fragment is attached.
 */
package com.ellenia.direto.extensions

import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.DeliveryImageUrl
import com.ellenia.direto.model.Card
import com.ellenia.direto.widgets.DeliveryTextView
import com.ellenia.dreamPizzas.R
import com.google.android.gms.analytics.Tracker

val Fragment.ga: Tracker by lazy {
  DeliveryApplication.getInstance().tracker
}

fun Fragment.bindViewWithCard(): (card: Card, cardView: View) -> Unit {
  return { card, cardView ->
    val cardExpiry = cardView.findViewById<DeliveryTextView>(com.ellenia.direto.R.id.card_expiry)
    // Only the last two digits of the year are shown, so 2027 becomes 27.
    cardExpiry.text = getString(R.string.card_expiry_format, card.expMonth, card.expYear % 100)

    val cardNumber = cardView.findViewById<TextView>(com.ellenia.direto.R.id.card_number)
    cardNumber.text = getString(R.string.card_last_numbers_format, card.lastDigits)

    val cardholderName = cardView.findViewById<DeliveryTextView>(com.ellenia.direto.R.id.cardholder_name)
    cardholderName.text = card.holderName

    val cardFlag = cardView.findViewById<TextView>(com.ellenia.direto.R.id.card_flag)
    cardFlag.text = card.brand

    val cardLabelFlag = cardView.findViewById<TextView>(com.ellenia.direto.R.id.label_flag)
    cardLabelFlag.visibility = View.VISIBLE

    // Any brand other than amex or mastercard gets the visa background.
    val bgId = when (card.brand) {
      "visa" -> R.drawable.visa_bg
      "mastercard" -> R.drawable.mastercard_bg
      "amex" -> R.drawable.amex_bg
      else -> R.drawable.visa_bg
    }

    val cardBg = cardView.findViewById<ImageView>(com.ellenia.direto.R.id.card_background)
    cardBg.setImageDrawable(ResourcesCompat.getDrawable(resources, bgId, activity?.theme))

    val cardFlagImage = cardView.findViewById<ImageView>(com.ellenia.direto.R.id.card_flag_image)

    // Glide is bound to this fragment's lifecycle, so the flag image loads asynchronously and the
    // load stops when the fragment is destroyed.
    Glide.with(this)
        .load(DeliveryImageUrl(card.flagImageUrl))
        .transition(DrawableTransitionOptions.withCrossFade())
        .into(cardFlagImage)
  }
}

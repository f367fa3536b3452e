/*
 * Binds each page of the saved-cards pager. It fills the view through bindViewWithCard and makes
 * tapping the card pay with it, by its index in the list. When several cards share the pager, it
 * also shrinks the preview to a fixed minimum height.
 */
package com.ellenia.direto.fragments

import android.view.View
import com.ellenia.direto.extensions.bindViewWithCard
import com.ellenia.direto.extensions.ga3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.model.Card
import com.ellenia.direto.presenters.OnOrOfflinePaymentPresenter
import com.ellenia.dreamPizzas.R
import kotlinx.android.synthetic.main.card_preview_wrapper.view.*

class ShowCardsAdapterFunction(private val fragment: OnOrOfflinePaymentFragment, private val list: List<Card>): Function2<Card, View, Unit> {
  override fun invoke(card: Card, view: View) {
    fragment.bindViewWithCard()(card, view)

    // indexOf returns the first equal card, so two equal cards in the list both map to the earlier
    // index.
    view.card_preview.setOnClickListener {
      trackEvent(ga3, "checkout", "select_card")
      (fragment.presenter as OnOrOfflinePaymentPresenter).onUseCardClicked(list.indexOf(card))
    }

    // With a single card the preview keeps the height it was inflated with.
    if (list.size > 1) {
      val minHeight = fragment.resources.getDimensionPixelSize(R.dimen.card_preview_min_height)
      view.card_preview.layoutParams.height = minHeight
    }
  }

}

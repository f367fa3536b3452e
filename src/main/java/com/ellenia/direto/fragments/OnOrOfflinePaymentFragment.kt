/*
 * A checkout screen for choosing how to pay: offline, by adding a new card, or with a saved card.
 * setupViews wires each button to a companion function that receives the fragment explicitly. At
 * first the insert-card-details button opens the add-card screen with a shared-element transition
 * from card_preview. After showCards runs, the preview is replaced by a pager of saved cards. The
 * same button then passes the pager's current index to OnOrOfflinePaymentPresenter.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.util.Pair
import android.support.v4.view.ViewCompat
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.extensions.ga3
import com.ellenia.direto.extensions.setupToolbar
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.Card
import com.ellenia.direto.presenters.OnOrOfflinePaymentPresenter
import com.ellenia.direto.utils.SimplePagerAdapter
import com.ellenia.dreamPizzas.R
import kotlinx.android.synthetic.main.fragment_on_or_off_payment.*

class OnOrOfflinePaymentFragment : BasePresenterFragment() {

  // Set only by showCards and never cleared here; it decides which branch
  // onInsertCardDetailsClicked takes.
  var cardsVisible = false

  // These three are filled from display metrics in setupViews; without an attached activity the
  // safe calls skip getMetrics, and they stay 0.
  var screenWidth: Int = 0
  private var screenHeight: Int = 0
  private var screenDensity: Float = 0.toFloat()

  override fun createPresenter(): BasePresenter =  OnOrOfflinePaymentPresenter()

  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
      inflater.inflate(R.layout.fragment_on_or_off_payment, container, false)

  override fun setupViews() {

    val metrics = DisplayMetrics()
    activity?.windowManager?.defaultDisplay?.getMetrics(metrics)
    screenHeight = metrics.heightPixels
    screenWidth = metrics.widthPixels
    screenDensity = metrics.density


    toolbar.setupToolbar(context)
    pay_offline_btn.setOnClickListener { selectOfflinePayment(this) }
    add_card_btn.setOnClickListener { addOtherCard(this) }
    card_preview.setOnClickListener { onAddCardClicked(this) }
    insert_card_details_btn.setOnClickListener { onInsertCardDetailsClicked(this) }
  }

  override fun showLoading() {
    loading_group.visibility = View.VISIBLE
  }

  override fun hideLoading() {
    loading_group.visibility = View.GONE
    // Asks the parent to lay out again once the loading group is gone.
    loading_group.parent.requestLayout()
  }

  override fun showError(msg: String) {
    // activity!! throws if the fragment is no longer attached when an error arrives.
    Toast.makeText(activity!!, msg, Toast.LENGTH_LONG).show()
  }

  // card_preview gets a transition name and is passed with that name as the shared element of a
  // scene transition; the add-card intent also carries the boolean extra "fback".
  private fun startAddCardTransition() {
    trackEvent(ga3, "checkout", "add_card")

    val cardPreview = card_preview
    ViewCompat.setTransitionName(cardPreview, getString(R.string.card_preview_transition_name))
    val options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity!!,
        Pair<View, String>(cardPreview,
        ViewCompat.getTransitionName(cardPreview)))
    startActivity(IntentsFactory.addingCreditCardIntent(activity!!).apply {
      putExtra("fback", true)
    }, options.toBundle())
  }

  /**
   * The user's saved cards, one pager page each; the next card peeks in at the side. The button
   * then pays with the card shown.
   */
  fun showCards(cards: List<Card>) {
    cardsVisible = true
    card_preview.visibility = View.GONE
    title.visibility = View.GONE
    select_card_group.visibility = View.VISIBLE
    // Page width comes from CardsAdapter; the click handling and height of each page come from
    // ShowCardsAdapterFunction.
    cards_viewpager.adapter = CardsAdapter(cards, CARD_SCALE, ShowCardsAdapterFunction(this, cards))
    insert_card_details_btn.setText(getString(R.string.next))
  }

  // The same generic network message is shown whatever the throwable is, including null.
  fun onError(e: Throwable?) {
    showError(getString(R.string.generic_network_error))
  }

  fun setPayButtonText(text: String) {
    pay_offline_btn.text = text
  }

  // With 3 cards each page takes 0.85 of the pager width, so 0.15 of the next card shows; with one
  // card the page fills the full width.
  class CardsAdapter(private val cards: List<Card>, private val cardScale: Float, block: (Card, View)->Unit) : SimplePagerAdapter<Card>(cards, R.layout.card_preview_wrapper, block) {
    override fun getPageWidth(): Float = if (cards.size > 1) cardScale else 1f
  }

  companion object {

    /** The fraction of the pager's width one card takes when there are several. */
    const val CARD_SCALE = 0.85f

    fun selectOfflinePayment(frag: OnOrOfflinePaymentFragment) {
      trackEvent(ga3, "checkout", "select_offline_payment")
      frag.startActivity(IntentsFactory.createPaymentMethodsIntent(frag.activity))

    }

    fun addOtherCard(frag: OnOrOfflinePaymentFragment) {
      trackEvent(ga3, "checkout", "add_other_card")
      frag.startActivity(IntentsFactory.addingCreditCardIntent(frag.activity))
    }

    fun onAddCardClicked(frag: OnOrOfflinePaymentFragment) {
      frag.startAddCardTransition()
    }

    /**
     * Once cards are shown, the pager's current item is taken as the card's position; before that,
     * this does the same as tapping the preview.
     */
    fun onInsertCardDetailsClicked(frag: OnOrOfflinePaymentFragment) {
      if (frag.cardsVisible) {
        trackEvent(ga3, "checkout", "select_card")
        val presenter = frag.presenter as OnOrOfflinePaymentPresenter
        val pager = frag.cards_viewpager
        presenter.onUseCardClicked(pager.currentItem)
      } else {
        frag.startAddCardTransition()

      }
    }
  }

}

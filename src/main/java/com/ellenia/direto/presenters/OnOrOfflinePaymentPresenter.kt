/*
 * Drives a payment screen. It tints the fragment in the store's color, fetches the user's saved
 * cards, labels the pay button for delivery or takeout, and opens card details with a
 * shared-element animation. onCreate injects the fields and then observes the store LiveData. Each
 * non-null store emission runs the styling, the card request and the address observation, and
 * every fragment access goes through runWhenAttached. The cards list filled by loadUserCards is
 * what onUseCardClicked indexes by pager position, so a card can be opened only after a non-empty
 * response.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.support.constraint.Group
import android.support.v4.app.ActivityOptionsCompat
import android.support.v4.graphics.drawable.DrawableCompat
import android.support.v4.util.Pair
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.AppCompatButton
import android.support.v7.widget.Toolbar
import android.transition.Explode
import android.transition.TransitionSet
import android.view.View

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.extensions.tint
import com.ellenia.direto.fragments.OnOrOfflinePaymentFragment
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.wrapper.CardsResponse
import com.ellenia.direto.repositories.AddressRepository
import com.ellenia.direto.repositories.CartRepository
import com.ellenia.direto.repositories.UserRepository
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.direto.utils.Utils
import com.ellenia.direto.widgets.DeliveryTextView
import com.ellenia.direto.widgets.RoundCornersButton
import com.ellenia.dreamPizzas.R

import javax.inject.Inject

class OnOrOfflinePaymentPresenter : SimplePresenter<OnOrOfflinePaymentFragment>() {

    /**
     * Starts empty and is replaced only when the server returns at least one card.
     * onUseCardClicked reads it by pager position, which must be in range.
     */
    private var cards = listOf<Card>()
    @Inject lateinit var basicStoreLiveData: LiveData<BasicStore>
    @Inject lateinit var userRepository: UserRepository
    @Inject lateinit var cartRepository: CartRepository
    @Inject lateinit var mAddressRepository: AddressRepository

    override fun onCreate(savedInstanceState: Bundle?) {

        // Injection has to run first, because the lateinit fields below, basicStoreLiveData most
        // of all, throw if they are read before they are set.
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(savedInstanceState)

        // This runs again on every non-null store emission, so styling, the card fetch and the
        // address listener are all redone for each new store value.
        CachedLiveData(basicStoreLiveData).observe(this, Observer { basicStore ->

            if (basicStore == null) return@Observer

            runWhenAttached { fragment ->
                val storeColor = Color.parseColor(basicStore.color)

                StatusBarColor.setColor(fragment.activity, storeColor, true)

                val toolbar = fragment.view!!.findViewById<Toolbar>(com.ellenia.direto.R.id.toolbar)
                toolbar.setBackgroundColor(storeColor)

                val insertCardDetailsButton = fragment.view!!.findViewById<RoundCornersButton>(com.ellenia.direto.R.id.insert_card_details_btn)
                insertCardDetailsButton.tint(storeColor)

                // The drawable is wrapped with DrawableCompat before tinting so the add icon takes
                // the store color on older API levels too.
                val addButton = fragment.resources.getDrawable(R.drawable.ic_add_circle_black_24px).let { d ->
                    DrawableCompat.wrap(d).also { DrawableCompat.setTint(it, storeColor) }
                }
                val addCardBtn = fragment.view!!.findViewById<AppCompatButton>(com.ellenia.direto.R.id.add_card_btn)
                addCardBtn.setCompoundDrawablesWithIntrinsicBounds(addButton, null, null, null)
            }
            loadUserCards(basicStore)
            setupAddressListener(basicStore)
        })
    }

    private fun setupAddressListener(basicStore: BasicStore) {
        // hasDelivery is compared to false rather than negated. Only an explicit false gives the
        // takeout label; true or null falls through to the address lookup.
        if (basicStore.hasDelivery == false)
            runWhenAttached { it.setPayButtonText(it.getString(R.string.pay_on_takeout)) }
        else {
            // A null address means there is no delivery destination, so the button reads pay on
            // takeout; any address gives pay on delivery.
            mAddressRepository.getAddress(basicStore.addressId).observe(this, Observer { addressEntity ->
                if (addressEntity == null)
                    runWhenAttached { it.setPayButtonText(app.getString(R.string.pay_on_takeout)) }
                else
                    runWhenAttached { it.setPayButtonText(app.getString(R.string.pay_on_delivery)) }
            })
        }
    }

    private fun loadUserCards(basicStore: BasicStore) {
        // The loader shown here is hidden in onCompleted or in onError, whichever ends the stream.
        runWhenAttached { it.showLoading() }
        DeliveryApplication
                .getInstance()
                .webservices
                .creditCards(AppPreferences.getInstance().getBrandEncoded(app), basicStore.id)
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe(object : OnNextSubscriber<Any>() {
                    override fun onNext(o: Any?) {
                        // The stream is typed Any, so the result is cast here. A null response
                        // shows the generic server error dialog.
                        val response = o as CardsResponse?
                        if (response == null) {
                            runWhenAttached { Utils.showDialog(it.activity!!, "", app.getString(R.string.server_error)) }
                            return
                        }

                        // The status is matched against the exact lowercase literal "success", so
                        // any other value counts as failure.
                        val isSuccess = "success" == response.status

                        // There are three outcomes: success with cards shows the pager, success
                        // with a null or empty list shows the add-card state, and anything else
                        // shows an error dialog.
                        if (isSuccess && response.cardsList != null) {
                            val userCards = response.cardsList!!.cards

                            if (userCards != null && !userCards.isEmpty()) {

                                cards = userCards.toList()

                                runWhenAttached { it.showCards(cards) }
                                return
                            }

                            // Empty state: the title and a blank card preview are shown, the card
                            // selection group is hidden, and the button is relabeled to ask for
                            // card details.
                            runWhenAttached { fragment ->
                                fragment.cardsVisible = false

                                fragment.view!!.findViewById<DeliveryTextView>(com.ellenia.direto.R.id.title).apply {
                                    visibility = View.VISIBLE
                                }

                                fragment.view!!.findViewById<View>(com.ellenia.direto.R.id.card_preview).apply {
                                    visibility = View.VISIBLE
                                }

                                fragment.view!!.findViewById<Group>(com.ellenia.direto.R.id.select_card_group).apply {
                                    visibility = View.GONE
                                }
                                val insertCardDetailsButton = fragment.view!!.findViewById<RoundCornersButton>(com.ellenia.direto.R.id.insert_card_details_btn)
                                insertCardDetailsButton.setText(fragment.getString(R.string.insert_card_details))
                            }
                            return
                        }

                        // The server's own message is preferred. A null or empty message falls
                        // back to the generic server error text.
                        val msg = response.message
                        if (!msg.isNullOrEmpty())
                            runWhenAttached { Utils.showDialog(it.activity!!, "", msg) }
                        else
                            runWhenAttached { Utils.showDialog(it.activity!!, "", app.getString(R.string.server_error)) }
                    }

                    override fun onCompleted() {
                        runWhenAttached { it.hideLoading() }
                    }

                    // Under the Rx contract onCompleted does not follow onError, so the loader
                    // must also be hidden here or it would stay visible.
                    override fun onError(e: Throwable?) {
                        runWhenAttached { it.onError(e) }
                        runWhenAttached { it.hideLoading() }
                    }
                })
    }

    /**
     * The position is the pager page and indexes cards directly. With three cards, position 2
     * opens the third card.
     */
    fun onUseCardClicked(position: Int) {
        runWhenAttached { fragment ->
            val card = cards[position]

            // If the adapter holds no view for this position, the chain yields null and the elvis
            // below falls back to a basic launch animation.
            val launchActivityOptions = fragment.view!!.findViewById<ViewPager>(com.ellenia.direto.R.id.cards_viewpager).adapter.let { it as OnOrOfflinePaymentFragment.CardsAdapter }
                    .views[position]?.get()?.let viewHolderOfCard@ { viewHolder ->

                // clear the transition name of the card preview of every page in the pager
                (0 until fragment.view!!.findViewById<ViewPager>(com.ellenia.direto.R.id.cards_viewpager).childCount).forEach { viewPoolIndex ->
                    val cachedViewHolder = fragment.view!!.findViewById<ViewPager>(com.ellenia.direto.R.id.cards_viewpager).getChildAt(viewPoolIndex)

                    // Only one view may carry the shared transition name. Clearing it on every
                    // page stops a stale name on another page from competing with the chosen card.
                    ViewCompat.setTransitionName(cachedViewHolder.findViewById(com.ellenia.direto.R.id.card_preview), null)
                }

                // Window exit transitions exist only from Lollipop, so older devices skip the
                // explode effect on the two buttons.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    fragment.activity!!.window?.run {
                        exitTransition = TransitionSet()
                                .addTransition(Explode()
                                        .addTarget(R.id.insert_card_details_btn)
                                        .addTarget(R.id.pay_offline_btn))
                    }
                }

                val cardPreview = viewHolder.findViewById<View>(com.ellenia.direto.R.id.card_preview)

                // The name given to the chosen card's preview is passed in the Pair below, so the
                // details screen can match the shared element by that same string.
                ViewCompat.setTransitionName(cardPreview, fragment.getString(R.string.card_preview_transition_name))

                ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.activity!!, Pair(cardPreview, ViewCompat.getTransitionName(cardPreview)))

            } ?: ActivityOptionsCompat.makeBasic() // no view for this card, so use a plain animation

            Utils.delay(50)
            val intent = IntentsFactory.cardDetails(fragment.activity!!)
            // The card goes in under the key "card", and the details screen has to read it under
            // that exact key.
            intent.putExtra("card", card)
            fragment.startActivity(intent, launchActivityOptions.toBundle())
        }
    }
}

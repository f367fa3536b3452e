/*
 * Drives the screen for paying with an already chosen card. In onCreate it observes the store's
 * data to tint the status bar, toolbar, finish button and title icon in the store color, and
 * observes order totals to show the price. payWithSelectedCard wraps selectedCard in form data and
 * passes it to finishOrder, which submits through the injected component and toggles the
 * fragment's loading state. The CheckoutMakerInterface overrides forward the component's results
 * to the fragment, and each fragment access goes through runWhenAttached.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.LiveData
import android.arch.lifecycle.Observer
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.Spanned
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.getStartDrawable
import com.ellenia.direto.extensions.tintBackground
import com.ellenia.direto.fragments.CardSelectedFragment
import com.ellenia.direto.interfaces.CheckoutMakerInterface
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.wrapper.MissingField
import com.ellenia.direto.model.wrapper.OnlinePaymentFormData
import com.ellenia.direto.model.wrapper.SubmitOrderResponse
import com.ellenia.direto.utils.CachedLiveData
import com.ellenia.direto.utils.CheckoutDoneDialogBuilder
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.direto.utils.TextHelper
import com.ellenia.dreamPizzas.R
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_card_selected.*

class CardSelectedPresenter : SimplePresenter<CardSelectedFragment>() , CheckoutMakerInterface{

    // Must be assigned before payWithSelectedCard runs, or reading it throws
    // UninitializedPropertyAccessException.
    lateinit var selectedCard: Card
    @Inject lateinit var component: PaymentPresenterComponent
    @Inject lateinit var basicStoreLiveData: LiveData<BasicStore?>

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come first because both lateinit fields below are read later in this
        // method.
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(savedInstanceState)

        val cachedBasicStoreLiveData = CachedLiveData(basicStoreLiveData)

        cachedBasicStoreLiveData.observe(this,
                Observer { basicStore ->
                    if (basicStore != null)
                        runWhenAttached{ fragment ->
                            val storeColor = Color.parseColor(basicStore.color)
                            StatusBarColor.setColor(fragment.activity, storeColor, true)

                            fragment.toolbar.setBackgroundColor(storeColor)


                            val finishOrderLinearLayout = fragment.finish_order
                            finishOrderLinearLayout.tintBackground(storeColor)

                            val titleTextView = fragment.title
                            // SRC_IN keeps the drawable's shape but paints it in the store color.
                            titleTextView.getStartDrawable().setColorFilter(PorterDuffColorFilter(storeColor, PorterDuff.Mode.SRC_IN))
                        }
                })

        component.getTotals(this).observe(this, Observer { map ->
            runWhenAttached{ fragment ->

                val total = map?.get("total") ?: 0.0

                // A null map or a missing "total" key falls back to 0.0, so a formatted zero price
                // is shown.
                val orderTotal = fragment.finish_order_btn_order_total
                orderTotal.text = TextHelper.formatPrice(fragment.context, total)
            }
        })

    }

    fun payWithSelectedCard() {
        val formData = OnlinePaymentFormData.builder()
                .setCard(selectedCard)
                .setEnabled(true)
                .build()

        // The card form data is always marked enabled.
        finishOrder(formData)
    }

    // Shows loading, submits the order, then hides loading on either outcome. On success the
    // response and the same form data go to the component.
    fun finishOrder(formData: OnlinePaymentFormData) {
        runWhenAttached{ fragment ->
            fragment.showLoading()
        }

        component.finishOrder(this, formData, object : OnNextSubscriber<SubmitOrderResponse>() {
            override fun onNext(response: SubmitOrderResponse) {
                runWhenAttached{ fragment ->
                    fragment.hideLoading()
                }

                // The component receives this presenter twice, once for each of its two
                // parameters.
                component.onGotFinishOrderResponse(this@CardSelectedPresenter, this@CardSelectedPresenter, response, formData)
            }

            // On failure no order response goes to the component; only the loading is cleared and
            // the generic error message is shown.
            override fun onError(error: Throwable) {
                runWhenAttached{ fragment ->
                    fragment.hideLoading()
                }

                runWhenAttached{ fragment ->
                    fragment.showToast(app.getString(R.string.generic_error))
                }


            }
        })
    }

    override fun showFillAdditionalUserInfoDialog(missingFields: List<MissingField>) {
        runWhenAttached{ it.showMissingFields(missingFields) }
    }

    override fun showBillingAddressNeededDialog(formData: OnlinePaymentFormData?) {
        // The double-bang throws NullPointerException if formData arrives null.
        runWhenAttached{ it.showBillingAddressNeeded(formData!!) }
    }

    override fun showDialogError(error: Spanned) {
        runWhenAttached{ it.showMessage(error) }
    }

    override fun showSnackBar(message: String) {
        runWhenAttached{ it.showToast(message) }
    }

    override fun onShowCheckoutDone(information: CheckoutDoneDialogBuilder.ViewInfo) {
        runWhenAttached{ it.showCheckoutDone(information) }
    }
}

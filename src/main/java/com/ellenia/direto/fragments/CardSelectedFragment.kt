/*
 * Shows the payment card picked on the previous screen, animates it in as a shared element and
 * lets the user finish the order through CardSelectedPresenter. Presenter results come back
 * through showLoading/hideLoading, showMissingFields, showBillingAddressNeeded, showMessage and
 * showCheckoutDone. Missing user fields and a missing billing address each open another screen for
 * a result: request code 2 retries payment, and request code 3 rebuilds the saved form data with
 * the new address. formData is the state shared between showBillingAddressNeeded and
 * onActivityResult, so it must be set before the address screen opens.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.app.Dialog
import android.app.ProgressDialog
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.support.v4.app.ActivityCompat
import android.support.v4.view.ViewCompat
import android.support.v7.widget.AppCompatImageView
import android.support.v7.widget.Toolbar
import android.text.Spanned
import android.transition.ChangeBounds
import android.transition.Fade
import android.transition.Slide
import android.transition.TransitionSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import android.widget.Toast

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.extensions.bindViewWithCard
import com.ellenia.direto.extensions.capitalize
import com.ellenia.direto.extensions.ga3
import com.ellenia.direto.extensions.setupToolbar
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.interfaces.CheckoutMakerInterface
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.wrapper.MissingField
import com.ellenia.direto.model.wrapper.OnlinePaymentFormData
import com.ellenia.direto.presenters.CardSelectedPresenter
import com.ellenia.direto.utils.CheckoutDoneDialogBuilder
import com.ellenia.direto.utils.CheckoutMakerHelper
import com.ellenia.dreamPizzas.R

import icepick.State

class CardSelectedFragment : BasePresenterFragment() {

    /**
     * Marked for Icepick state saving; set to true once the checkout-done dialog has been shown.
     */
    @JvmField @State var mShowingCheckoutDone: Boolean = false

    /**
     * Null until showCheckoutDone builds the dialog.
     */
    private var dialogHolder: CheckoutDoneDialogBuilder.DialogHolder? = null

    // Form data kept while the billing address screen is open
    private var formData: OnlinePaymentFormData? = null

    /**
     * Non-null only while a loading dialog is on screen; showLoading checks it so dialogs do not
     * stack.
     */
    private var progressDialog: ProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window transitions exist only from Lollipop (API 21), so older devices show the screen
        // without these animations.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // Fades in the text and close button and slides in the finish button, which
            // decelerates.
            activity!!.window.enterTransition = TransitionSet()
                .addTransition(Fade().
                    addTarget(R.id.card_selected_text).addTarget(R.id.close_button))
                .addTransition(Slide().
                    addTarget(R.id.finish_order).setInterpolator(DecelerateInterpolator()))

            // The shared card preview moves and resizes from its old bounds.
            activity!!.window.sharedElementEnterTransition = TransitionSet()
                .addTransition(ChangeBounds().setInterpolator(DecelerateInterpolator()))
        }
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.fragment_card_selected,
            container,
            false
        )
    }

    /**
     * The casts to CardSelectedPresenter below depend on this type.
     */
    override fun createPresenter(): BasePresenter = CardSelectedPresenter()

    override fun setupViews() {
        // A "card" argument is required; without one the fragment throws instead of showing an
        // empty screen.
        val card = arguments?.getParcelable<Card>("card")
            ?: throw TypeCastException("null cannot be cast to non-null type com.ellenia.direto.model.Card")
        (presenter as CardSelectedPresenter).selectedCard = card

        requireView().findViewById<Toolbar>(com.ellenia.direto.R.id.toolbar)
                .setupToolbar(requireActivity())

        // bindViewWithCard returns a function, which is then applied to the card and the preview
        // view.
        bindViewWithCard()(card, requireView().findViewById(com.ellenia.direto.R.id.card_preview))

        requireView().findViewById<TextView>(com.ellenia.direto.R.id.card_selected_text)
            .text = getString(R.string.card_selected_text,
                card.brand.capitalize(),
                card.lastDigits)

        // Gives the preview its transition name so the shared-element transition can match it.
        ViewCompat.setTransitionName(requireView().findViewById(com.ellenia.direto.R.id.card_preview),
            getString(R.string.card_preview_transition_name))

        // Starts the postponed enter transition only once the preview is about to draw, after
        // layout. The listener removes itself so it runs once, and returning true lets that frame
        // draw.
        requireView().findViewById<View>(com.ellenia.direto.R.id.card_preview)
            .viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                requireView()
                    .findViewById<View>(com.ellenia.direto.R.id.card_preview)
                    .viewTreeObserver.removeOnPreDrawListener(this)
                ActivityCompat.startPostponedEnterTransition(activity!!)
                return true
            }
        })

        requireView().findViewById<View>(com.ellenia.direto.R.id.finish_order)
            .setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View?) {
                    (presenter as CardSelectedPresenter).payWithSelectedCard()
                }
            })

        requireView().findViewById<AppCompatImageView>(com.ellenia.direto.R.id.close_button).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Plays the exit transition before the activity closes.
                ActivityCompat.finishAfterTransition(activity!!)
            }
        })
    }

    override fun showLoading() {
        // The finish button shows the wait text for as long as loading lasts.
        requireView().findViewById<TextView>(com.ellenia.direto.R.id.finish_order_btn_text).text = getString(R.string.wait)
        // No dialog is shown on a finishing activity, and none is shown when one is already up.
        if (!requireActivity().isFinishing && progressDialog == null) {
            progressDialog =
                ProgressDialog.show(requireActivity(),
                        resources.getString(R.string.loading),
                        resources.getString(R.string.sending_order),
                        true, false)
            progressDialog!!.show()
        }
    }

    override fun hideLoading() {
        // Can be called when no dialog is showing; the button label is reset either way.
        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
        requireView().findViewById<TextView>(com.ellenia.direto.R.id.finish_order_btn_text).text = getString(R.string.finish_order)
    }

    override fun showToast(message:String) {
        Toast.makeText(this.activity,
                message,
                Toast.LENGTH_LONG).show()
    }

    /**
     * Request codes 2 and 3 are the ones passed to startActivityForResult in showMissingFields and
     * showBillingAddressNeeded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if(requestCode == 2){
            // Once the missing fields are filled in, payment is retried from the start.
            if(resultCode == Activity.RESULT_OK) {
                (presenter as CardSelectedPresenter).payWithSelectedCard()
            }
        }else if(requestCode == 3){
            if(resultCode == Activity.RESULT_OK) {
                // On RESULT_OK the data intent is expected to carry the address, and formData was
                // saved before the screen opened.
                val newAddress = data!!.getParcelableExtra<Address>(AddressParentFragment.getResultAddressKey())
                // Copies the saved card with the new billing address, then copies the form data
                // with that card, and finishes the order with it.
                val newCard = Card.builder(formData!!.card).billingAddress(newAddress).build()
                val newFormData = OnlinePaymentFormData.toBuilder(formData).setCard(newCard).build()
                (presenter as CardSelectedPresenter).finishOrder(newFormData)
            }else{
                // Cancelling the address screen closes the whole activity, not only this step.
                activity!!.finish()
            }
        }
    }

    fun showMissingFields(missingFields: List<MissingField>) {
        // The missing-fields screen opens only from the dialog's callback, meaning after the user
        // confirms.
        CheckoutMakerHelper.Companion.showFillAdditionalUserInfoDialog(this, missingFields){
            startActivityForResult(IntentsFactory.createMissingFieldsIntent(requireActivity(), missingFields), 2)
        }
    }

    fun showBillingAddressNeeded(paymentFormData: OnlinePaymentFormData) {
        trackEvent(ga3, "address", "view")
        CheckoutMakerHelper.Companion.showBillingAddressNeededDialog(this@CardSelectedFragment, paymentFormData){
            // also stores the form data before the address screen launches, so onActivityResult
            // can read it.
            startActivityForResult(IntentsFactory.createAddressIntent(activity, true).also { formData = paymentFormData }, 3)
        }
    }

    override fun showMessage(message: Spanned) {
        CheckoutMakerHelper.Companion.showDialogError(this@CardSelectedFragment, message)
    }

    fun showCheckoutDone(viewInfo: CheckoutDoneDialogBuilder.ViewInfo) {
        // Locks the screen to portrait before the checkout-done dialog opens.
        activity!!.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

        mShowingCheckoutDone = true
        dialogHolder = CheckoutDoneDialogBuilder(activity, viewInfo)
            .setClickListener(object : CheckoutDoneDialogBuilder.DialogButtonClickListener{
                override fun onDismissClick(dialog: Dialog) {
                    dialog.dismiss()
                    // Dismissing the dialog goes on to the store.
                    openStore()
                }
            }).build()

        dialogHolder!!.show()
    }

    private fun openStore() {
        AppPreferences.getInstance()
        // The store id defaults to 0 when "store_id" has not been stored.
        startActivity(IntentsFactory.createStoreIntent(requireActivity(), AppPreferences.get("store_id", 0L)))
    }

    companion object
}

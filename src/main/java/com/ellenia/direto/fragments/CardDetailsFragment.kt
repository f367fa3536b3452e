/*
 * Drives a four-page card entry screen. A pager holds one masked input per card field, and each
 * input's text goes to CardDetailsPresenter, which redraws the card preview through
 * updateWithCardDetails. Every page move ends in setCurrentPosition, which keeps currentPosition,
 * lastHint and the presenter's currentField in step and flips the preview between front and back
 * around the CVV page. Past the last page, nextTab swaps the arrow for the finish or save
 * controls. Activity results for request codes 5, 6 and 7 feed address and profile data back into
 * finishOrder or the presenter. View lookups go through a per-view cache that onDestroyView
 * clears.
 */
package com.ellenia.direto.fragments

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.app.Activity
import android.app.ProgressDialog
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.Group
import android.support.design.widget.FloatingActionButton
import android.support.transition.Fade
import android.support.transition.Slide
import android.support.transition.TransitionManager
import android.support.transition.TransitionSet
import android.support.v4.app.ActivityCompat
import android.support.v4.view.ViewCompat
import android.support.v4.view.ViewPager
import android.support.v7.widget.CardView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.autofill.AutofillManager
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.TextView
import android.text.Spanned
import android.widget.Toast
import com.ellenia.direto.R
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.extensions.hideKeyboard
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.extensions.tracker
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.Card
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.model.wrapper.MissingField
import com.ellenia.direto.model.wrapper.OnlinePaymentFormData
import com.ellenia.direto.presenters.CardDetailsPresenter
import com.ellenia.direto.utils.CheckoutDoneDialogBuilder
import com.ellenia.direto.utils.CheckoutMakerHelper
import com.ellenia.direto.utils.InputMask
import com.ellenia.direto.utils.SimplePagerAdapter
import com.ellenia.direto.utils.TextChangeObserver
import com.ellenia.direto.widgets.DeliveryTextView
import com.ellenia.direto.widgets.GenericMaskedInput
import com.ellenia.direto.widgets.NonSwipeableViewPager
import com.jakewharton.rxbinding.internal.VoidToUnit
import com.jakewharton.rxbinding.view.RxView
import icepick.State
import java.util.HashMap

class CardDetailsFragment : BasePresenterFragment() {

    /**
     * Assigned in setupViews; reading it earlier throws because it is lateinit.
     */
    private lateinit var fieldsAdapter: SimplePagerAdapter<Field>
    /**
     * Comes from the "fback" argument; when true and the back of the card is showing,
     * onBackPressed flips to the front and finishes after a delay.
     */
    private var shouldFlipBackOnBack = false
    /**
     * The last flip animators are kept so that each new flip can end() a still-running opposite
     * flip first; end() jumps it to its final values, so two flips never animate the same views at
     * once.
     */
    private var flipToFrontAnimator: AnimatorSet? = null
    private var flipToBackAnimator: AnimatorSet? = null

    @JvmField
    @State
    var currentPosition: Int = 0
    /**
     * Title resource of the page shown before the current one; setCurrentPosition compares it with
     * the new page to choose a flip. It starts at 0, which matches no title, so the first page
     * never flips.
     */
    @JvmField
    @State
    var lastHint: Int = 0

    /**
     * True once nextTab has gone past the last field and shown the finish controls; a backward
     * move in setCurrentPosition turns it off again.
     */
    @JvmField
    @State
    var isReadyToFinish = false

    var dialogHolder: CheckoutDoneDialogBuilder.DialogHolder? = null
    var lastPageIndex = 0
    var previewBackground: Drawable? = null
    /**
     * Non-null only while a load is running. onLoadStart checks it so that a second dialog is not
     * opened, and onLoadEnd nulls it after dismissing.
     */
    private var progressDialog: ProgressDialog? = null

    /**
     * While true, onPhonyField ignores text from the phony form. The flag is set back to false 500
     * ms after each page advance that onPhonyField posts, and by ResumePhonyFormRunnable.
     */
    var suppressPhonyFormUpdates = false

    /**
     * The cast holds because createPresenter always returns a CardDetailsPresenter.
     */
    private val cardPresenter: CardDetailsPresenter
        get() = presenter as CardDetailsPresenter
    /**
     * Page order is card number, cardholder name, expiry, then CVV. titleResId is the key that
     * onPhonyField, setupFieldView and setCurrentPosition match on, so the four titles must stay
     * distinct. Every next listener only calls the presenter's onAboutToGoToNextField and does not
     * move the pager itself.
     */
    val fields = listOf(
            Field(
                    R.string.card_number,
                    android.text.InputType.TYPE_CLASS_NUMBER,
                    TextChangeObserver {
                        // Card number and CVV go to their own presenter handlers. Name and expiry
                        // are stored on the presenter, and then the preview is redrawn from its
                        // state.
                        cardPresenter.onCardNumberChanged(it)
                    },
                    InputMask.CardNumber(),
                    nextListener = {
                        cardPresenter.onAboutToGoToNextField()
                    }
            ),
            Field(
                    R.string.cardholder_name,
                    android.text.InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS,
                    TextChangeObserver {
                        // The property must be set before updateViewWithCardDetails, or the
                        // preview would show the old name.
                        cardPresenter.cardHolderName = it
                        cardPresenter.updateViewWithCardDetails()
                    },
                    InputMask.CardHolderName(),
                    nextListener = {
                        cardPresenter.onAboutToGoToNextField()
                    }
            ),
            Field(
                    R.string.card_expiry_hint,
                    android.text.InputType.TYPE_CLASS_NUMBER,
                    TextChangeObserver {
                        cardPresenter.expiry = it
                        cardPresenter.updateViewWithCardDetails()
                    },
                    InputMask.MonthYear(),
                    nextListener = {
                        cardPresenter.onAboutToGoToNextField()
                    }
            ),
            Field(
                    R.string.card_cvv_hint,
                    android.text.InputType.TYPE_CLASS_NUMBER,
                    TextChangeObserver {
                        cardPresenter.onCardCvvChanged(it)
                    },
                    InputMask.Cvv(),
                    nextListener = {
                        cardPresenter.onAboutToGoToNextField()
                    }
            )
    )

    @JvmField
    @State
    var mShowingCheckoutDone: Boolean = false
    @JvmField
    @State
    var mNewCardFragmentShown: Boolean = false
    @JvmField
    @State
    var mTotal: String = ""
    @JvmField
    @State
    var mVoucherCode: String = ""
    /**
     * Form kept while the address picker or profile screen is open, so that results 5 and 6 can
     * send it again; it is null when requestBillingAddress was given null.
     */
    @JvmField
    @State
    var mFormDataBeforeRequestingAddress: OnlinePaymentFormData? = null
    @JvmField
    @State
    var mIsNewCard: Boolean = false
    @JvmField
    @State
    var mTotalPrice: Double = 0.toDouble()
    @JvmField
    @State
    var mMerchantId: String? = null
    @JvmField
    @State
    var mGooglePayEnabled: Boolean = false
    @JvmField
    @State
    var mIsSaveCardAvailable: Boolean = false

    @JvmField
    @State
    var isShowingFrontOfTheCard = true

    /**
     * Visibility the billing checkbox gets when the finish controls appear in order mode; it
     * starts INVISIBLE.
     */
    @JvmField
    @State
    var mBillingAddressCheckboxVisibility = View.INVISIBLE
    /**
     * From the "return_card" argument. When true, the save button replaces the finish-order group,
     * and the progress message reads as saving a card.
     */
    private var savingCard = false

    val animationDuration = 500

    override fun createPresenter(): BasePresenter {
        return CardDetailsPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val result = inflater.inflate(R.layout.fragment_card_details, container, false)
        // Gives the card preview the shared transition name so that an activity transition can
        // animate it into this screen.
        ViewCompat.setTransitionName(result.findViewById(R.id.card_preview), getString(R.string.card_preview_transition_name))
        return result
    }

    override fun setupViews() {
        // A missing arguments bundle or key counts as false.
        savingCard = arguments?.getBoolean("return_card", false) ?: false
        shouldFlipBackOnBack = arguments?.getBoolean("fback", false) ?: false

        // resume the postponed enter transition once the card preview is about to be drawn
        val cardPreview = findCachedViewById(R.id.card_preview)!!
        // The listener removes itself on its first call, so the postponed enter transition is
        // started exactly once; returning true lets that frame draw.
        cardPreview.viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {
            override fun onPreDraw(): Boolean {
                cardPreview.viewTreeObserver.removeOnPreDrawListener(this)
                ActivityCompat.startPostponedEnterTransition(activity!!)
                return true
            }
        })

        // Each page is inflated from card_details_field and wired by setupFieldView, which also
        // stores the page view on its Field.
        fieldsAdapter = SimplePagerAdapter(fields, R.layout.card_details_field) { field, view ->
            setupFieldView(field, view)
        }

        (findCachedViewById(R.id.viewpager) as NonSwipeableViewPager).adapter = fieldsAdapter
        (findCachedViewById(R.id.viewpager) as NonSwipeableViewPager).offscreenPageLimit = fields.size
        (findCachedViewById(R.id.viewpager) as NonSwipeableViewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // nextTab and goToPreviousField also call setCurrentPosition directly, so it can run
            // twice for one move. The second call is harmless: the position is no longer lower
            // than currentPosition, and lastHint already equals the page title, so no flip starts.
            override fun onPageSelected(position: Int) {
                setCurrentPosition(position)
            }

            override fun onPageScrollStateChanged(state: Int) {

            }
        })

        (findCachedViewById(R.id.left_button) as FloatingActionButton).setOnClickListener {
            // On the first page the activity is finished with its transition. goToPreviousField
            // still runs and stays on page 0 because it clamps there.
            if (currentPosition == 0) {
                ActivityCompat.finishAfterTransition(activity!!)
            }
            goToPreviousField()
        }

        (findCachedViewById(R.id.right_button) as FloatingActionButton).setOnClickListener { cardPresenter.onAboutToGoToNextField() }

        // Sends null form data together with the save checkbox state; the presenter decides how to
        // build the order.
        findCachedViewById(R.id.finish_order)!!.setOnClickListener {
            tracker().trackEvent("add_card", "finalize")
            cardPresenter.finishOrder(null, (findCachedViewById(R.id.save_card_checkbox) as CheckBox).isChecked)
        }

        (findCachedViewById(R.id.billing_address_checkbox) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            tracker().trackEvent("add_card", "set_billing_address")
            // Setting isChecked from onActivityResult also calls this listener whenever the
            // checked state actually changes.
            cardPresenter.onBillingAddressCheckboxChange(isChecked)
        }
        (findCachedViewById(R.id.save_card_checkbox) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            if (!isChecked) {
                tracker().trackEvent("add_card", "not_save")
            }
        }
        (findCachedViewById(R.id.btn_save) as Button).setOnClickListener { cardPresenter.saveCard() }

        // Each phony form input forwards its text, for example autofilled values, to the pager
        // field with the same title through onPhonyField.
        val phonyForm = findCachedViewById(R.id.phony_form)!!
        val cardNumber: EditText = phonyForm.findViewById(R.id.credit_card_number)
        cardNumber.addTextChangedListener(TextChangeObserver { onPhonyField(it, R.string.card_number) })
        val holderName: EditText = phonyForm.findViewById(R.id.credit_card_holder_name)
        holderName.addTextChangedListener(TextChangeObserver { onPhonyField(it, R.string.cardholder_name) })
        val expiryDate: EditText = phonyForm.findViewById(R.id.credit_card_expiration)
        expiryDate.addTextChangedListener(TextChangeObserver { onPhonyField(it, R.string.card_expiry_hint) })
        val cvv: EditText = phonyForm.findViewById(R.id.credit_card_security_code)
        cvv.addTextChangedListener(TextChangeObserver { onPhonyField(it, R.string.card_cvv_hint) })
    }

    /**
     * Copies the text into the matching page's input, whose own watcher then passes it on to the
     * presenter. On the next frame it advances one page, and it clears suppression 500 ms later.
     * If all four values arrive while page 0 is shown, the posted nextTab calls move to pages 1, 2
     * and 3, and the fourth call shows the finish controls.
     */
    private fun onPhonyField(s: String, titleResId: Int) {
        if (suppressPhonyFormUpdates) return
        // An unmatched title, or a page whose view is not built yet, sets nothing, but the page
        // advance below still happens.
        fields.firstOrNull { it.titleResId == titleResId }?.let {
            val fieldView = it.view
            val editText = fieldView?.findViewById<GenericMaskedInput>(R.id.editText)
            editText?.setText(s)
        }

        (findCachedViewById(R.id.right_button) as FloatingActionButton).post {
            nextTab()
            (findCachedViewById(R.id.right_button) as FloatingActionButton).postDelayed({
                // re-enable phony form updates after the page change
                suppressPhonyFormUpdates = false
            }, 500)
        }
    }

    private fun setupFieldView(field: Field, view: View) {
        val context = view.context!!
        view.findViewById<DeliveryTextView>(R.id.fieldLabel).text = context.getString(field.titleResId)
        view.findViewById<GenericMaskedInput>(R.id.editText).apply {
            // The watcher is attached before inputType and inputMask are set.
            addTextChangedListener(field.textWatcher)
            inputType = field.inputType
            inputMask = field.type
            // Only the card number input is tied to the phony form's autofill entry.
            if (field.titleResId == R.string.card_number) {
                // Autofill support for the card number field, associate this view with the phony entry in the form
                setupAutofill(this, view.context)
            }
            // Any editor action advances with nextTab directly, skipping the presenter's
            // onAboutToGoToNextField; returning true consumes the action.
            setOnEditorActionListener { _, _, _ ->
                nextTab()
                true
            }
        }

        // Stored so that other methods can reach this page's input through the Field.
        field.view = view
    }

    private fun setCurrentPosition(position: Int) {
        // Moving back from the finish state restores the arrow and hides the finish, save and
        // billing controls with a 150 ms fade.
        if (position < currentPosition && isReadyToFinish) {
            isReadyToFinish = false
            (findCachedViewById(R.id.right_button) as FloatingActionButton).visibility = View.VISIBLE
            TransitionManager.beginDelayedTransition(findCachedViewById(R.id.constraint_layout) as ConstraintLayout, createFadeTransition(150))
            (findCachedViewById(R.id.finish_order_group) as Group).visibility = View.INVISIBLE
            (findCachedViewById(R.id.btn_save) as Button).visibility = View.INVISIBLE
            (findCachedViewById(R.id.billing_address_checkbox) as CheckBox).visibility = View.INVISIBLE
            // The page's own input loses focus in a posted call, so this runs after the current
            // frame's work.
            activity!!.window.currentFocus?.clearFocus()
            fields[currentPosition].view?.findViewById<GenericMaskedInput>(R.id.editText)
                    ?.let { input -> input.post { input.clearFocus() } }
        }
        currentPosition = position
        // An unknown title falls back to the card number.
        cardPresenter.currentField = when (fields[position].titleResId) {
            R.string.card_number -> CardDetailsPresenter.CARD_NUMBER
            R.string.cardholder_name -> CardDetailsPresenter.CARDHOLDER_NAME
            R.string.card_expiry_hint -> CardDetailsPresenter.EXPIRY
            R.string.card_cvv_hint -> CardDetailsPresenter.CVV
            else -> CardDetailsPresenter.CARD_NUMBER
        }

        // Expiry to CVV flips the card to its back. CVV to expiry flips it to the front, but only
        // if the back is showing.
        if (lastHint == R.string.card_expiry_hint && fields[position].titleResId == R.string.card_cvv_hint) {
            if (flipToFrontAnimator?.isRunning == true) flipToFrontAnimator?.end()
            val front = AnimatorInflater.loadAnimator(activity, R.animator.card_flip_right_out) as AnimatorSet
            front.setTarget(findCachedViewById(R.id.card_preview))
            // The front drops its elevation at once, with duration 0, as it turns away. The back
            // gains elevation only after 200 ms plus the platform medium animation time, once its
            // turn is done.
            val frontElevation = ObjectAnimator.ofFloat(findCachedViewById(R.id.card_preview), "cardElevation", (findCachedViewById(R.id.card_preview) as CardView).cardElevation, 0f).apply {
                duration = 0
            }
            val backElevation = ObjectAnimator.ofFloat(findCachedViewById(R.id.card_preview_back), "cardElevation", 0f, resources.getDimension(R.dimen.card_preview_elevation)).apply {
                duration = 200
                startDelay = 200 + resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
            }
            val back = AnimatorInflater.loadAnimator(activity, R.animator.card_flip_right_in) as AnimatorSet
            back.setTarget(findCachedViewById(R.id.card_preview_back))
            flipToBackAnimator = AnimatorSet().apply {
                playTogether(front, back, frontElevation, backElevation)
            }
            flipToBackAnimator?.start()
            // Set when the flip starts, not when it ends, so a quick move back sees the new face.
            isShowingFrontOfTheCard = false
        } else if (lastHint == R.string.card_cvv_hint && fields[position].titleResId == R.string.card_expiry_hint && !isShowingFrontOfTheCard) {
            flipToFront()
        }
        // Updated last, so the checks above compare the old page with the new one.
        lastHint = fields[position].titleResId
    }

    /**
     * Mirrors the back flip: the back loses its elevation at once, and the front regains it after
     * the same delay.
     */
    private fun flipToFront() {
        if (flipToBackAnimator?.isRunning == true) flipToBackAnimator?.end()
        val front = AnimatorInflater.loadAnimator(activity, R.animator.card_flip_left_in) as AnimatorSet
        front.setTarget(findCachedViewById(R.id.card_preview))
        val frontElevation = ObjectAnimator.ofFloat(findCachedViewById(R.id.card_preview), "cardElevation", 0f, resources.getDimension(R.dimen.card_preview_elevation)).apply {
            duration = 200
            startDelay = 200 + resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()
        }
        val backElevation = ObjectAnimator.ofFloat(findCachedViewById(R.id.card_preview_back), "cardElevation", (findCachedViewById(R.id.card_preview_back) as CardView).cardElevation, 0f).apply {
            duration = 0
        }
        val back = AnimatorInflater.loadAnimator(activity, R.animator.card_flip_left_out) as AnimatorSet
        back.setTarget(findCachedViewById(R.id.card_preview_back))
        flipToFrontAnimator = AnimatorSet().apply {
            playTogether(front, back, frontElevation, backElevation)
        }
        flipToFrontAnimator?.start()
        isShowingFrontOfTheCard = true
    }

    override fun onLoadStart() {
        findCachedViewById(R.id.finish_order)!!.isEnabled = false
        (findCachedViewById(R.id.finish_order_btn_text) as TextView).text = getString(R.string.wait)
        (findCachedViewById(R.id.btn_save) as Button).isEnabled = false

        // A dialog is opened only if the activity is not finishing and none is already shown; it
        // is indeterminate and cannot be cancelled.
        if (!requireActivity().isFinishing && progressDialog == null) {
            progressDialog = ProgressDialog.show(
                    requireActivity(),
                    resources.getString(R.string.loading),
                    resources.getString(if (savingCard) R.string.saving_card else R.string.sending_order),
                    true,
                    false
            )
            progressDialog!!.show()
        }
    }

    /**
     * Re-enables both buttons and restores the finish label that onLoadStart replaced.
     */
    override fun onLoadEnd() {
        if (progressDialog != null) {
            progressDialog!!.dismiss()
            progressDialog = null
        }
        findCachedViewById(R.id.finish_order)!!.isEnabled = true
        (findCachedViewById(R.id.btn_save) as Button).isEnabled = true
        (findCachedViewById(R.id.finish_order_btn_text) as TextView).text = getString(R.string.finish_order)
    }

    override fun showError(errorMessage: String) {
        Toast.makeText(context, errorMessage, Toast.LENGTH_LONG).show()
    }

    fun nextTab() {
        // With four fields, calling this on page 3 the first time enters the finish state. Once
        // isReadyToFinish is true, the else branch computes min(4, 3) = 3, so the pager stays on
        // the last page.
        if (!isReadyToFinish && currentPosition >= fields.size - 1) {
            isReadyToFinish = true
            (findCachedViewById(R.id.right_button) as FloatingActionButton).visibility = View.GONE
            // The card is flipped to its front whichever face it currently shows.
            flipToFront()
            TransitionManager.beginDelayedTransition(findCachedViewById(R.id.constraint_layout) as ConstraintLayout, createFadeTransition(900))
            (findCachedViewById(R.id.finish_order_group) as Group).visibility = if (savingCard) View.GONE else View.VISIBLE
            (findCachedViewById(R.id.btn_save) as Button).visibility = if (savingCard) View.VISIBLE else View.GONE
            (findCachedViewById(R.id.billing_address_checkbox) as CheckBox).visibility = if (savingCard) View.GONE else mBillingAddressCheckboxVisibility
            activity!!.hideKeyboard()
            activity!!.window.currentFocus?.clearFocus()
            // The focus request is posted so it runs after the visibility changes above have been
            // applied.
            findCachedViewById(R.id.finish_order)!!.post { findCachedViewById(R.id.finish_order)?.requestFocus() }
        } else {
            val newPosition = Math.min(currentPosition + 1, fields.size - 1)
            (findCachedViewById(R.id.viewpager) as NonSwipeableViewPager).setCurrentItem(newPosition, true)
            setCurrentPosition(newPosition)
        }
    }

    /**
     * Only the fade gets the given duration; the slide keeps its default.
     */
    private fun createFadeTransition(duration: Long): TransitionSet {
        val transitionSet = TransitionSet()
        transitionSet.addTransition(Slide())
        transitionSet.addTransition(Fade().apply { this.setDuration(duration) })
        return transitionSet
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Address picker result. It needs non-null data and mFormDataBeforeRequestingAddress,
            // because !! throws otherwise. The chosen address becomes the card's billing address
            // in a rebuilt form, and the order is sent again.
            5 -> {
                if (resultCode == Activity.RESULT_OK) {
                    val result = data!!.getParcelableExtra<Address>(AddressParentFragment.getResultAddressKey())
                    val formData = mFormDataBeforeRequestingAddress!!
                    val card = Card.builder(formData.card).billingAddress(result).build()
                    val form = OnlinePaymentFormData.toBuilder(formData).setCard(card).build()
                    cardPresenter.finishOrder(form, (findCachedViewById(R.id.save_card_checkbox) as CheckBox).isChecked)
                } else {
                    // Cancelling the address picker finishes the whole activity.
                    activity!!.finish()
                }
            }
            // Profile completion result: the saved form is sent again unchanged; a cancel does
            // nothing.
            6 -> if (resultCode == Activity.RESULT_OK) {
                cardPresenter.finishOrder(mFormDataBeforeRequestingAddress, (findCachedViewById(R.id.save_card_checkbox) as CheckBox).isChecked)
            }
            // Billing address result. A chosen address checks the box and replaces the delivery
            // address; anything else unchecks the box and goes back to the delivery address.
            7 -> {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    (findCachedViewById(R.id.billing_address_checkbox) as CheckBox).isChecked = true
                    cardPresenter.useDeliveryAddress = false
                    cardPresenter.billingAddress = data.getParcelableExtra(AddressParentFragment.getResultAddressKey())
                } else {
                    (findCachedViewById(R.id.billing_address_checkbox) as CheckBox).isChecked = false
                    cardPresenter.useDeliveryAddress = true
                }
            }
            else -> {
            }
        }
    }

    override fun onBackPressed(): Boolean {
        // Returning true consumes the back press. The activity finishes 600 ms later, after the
        // front flip has had time to play.
        if (!isShowingFrontOfTheCard && shouldFlipBackOnBack) {
            flipToFront()
            findCachedViewById(R.id.card_preview)!!.postDelayed(Runnable { activity?.supportFinishAfterTransition() }, 600)
            return true
        }
        return false
    }

    fun goToPreviousField() {
        // Page 0 is the lower bound, so calling this on the first page stays there.
        val position = Math.max(currentPosition - 1, 0)
        (findCachedViewById(R.id.viewpager) as NonSwipeableViewPager).setCurrentItem(position, true)
        setCurrentPosition(position)
    }

    /**
     * When the card number input first lays out, autofill is told that the phony card number field
     * was entered; when the input loses focus, it is told that field was exited. Both steps run
     * only on API 26 and up, and errors are dropped by the empty handlers.
     */
    private fun setupAutofill(input: GenericMaskedInput, context: Context?) {
        RxView.focusChanges(input).subscribe({ hasFocus ->
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && hasFocus == false) {
                context?.getSystemService(AutofillManager::class.java)
                        ?.notifyViewExited(findCachedViewById(R.id.phony_form)!!.findViewById<EditText>(R.id.credit_card_number))
            }
        }, { })
        // first() limits the entered notice to the first layout pass.
        RxView.layoutChanges(input).map(VoidToUnit).first().subscribe({
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                context?.getSystemService(AutofillManager::class.java)
                        ?.notifyViewEntered(findCachedViewById(R.id.phony_form)!!.findViewById<EditText>(R.id.credit_card_number))
            }
        }, { })
    }

    /** The card preview shows what is typed so far; an empty field shows its hint. */
    fun updateWithCardDetails(cardNumber: String, cardHolderName: String, expiry: String, cvv: String) {
        (findCachedViewById(R.id.card_number) as TextView?)?.text =
                if (cardNumber.isEmpty()) getString(R.string.card_number) else cardNumber
        (findCachedViewById(R.id.cardholder_name) as TextView?)?.text =
                if (cardHolderName.isEmpty()) getString(R.string.cardholder_name) else cardHolderName
        (findCachedViewById(R.id.card_expiry) as TextView?)?.text =
                if (expiry.isEmpty()) getString(R.string.card_expiry_hint) else expiry
        (findCachedViewById(R.id.card_cvv) as TextView?)?.text =
                if (cvv.isEmpty()) getString(R.string.card_cvv_hint) else cvv
    }

    /**
     * After a request the card is turned back to the face its page needs: only the CVV page shows
     * the back.
     */
    fun restoreCardFace() {
        if (fields[currentPosition].titleResId != R.string.card_cvv_hint && !isShowingFrontOfTheCard) {
            flipToFront()
        }
    }

    /** Missing profile data: the profile is completed first, then the order is sent again (request 6). */
    fun showFillAdditionalUserInfoDialog(missingFields: List<MissingField>) {
        CheckoutMakerHelper.Companion.showFillAdditionalUserInfoDialog(this, missingFields) {
            startActivityForResult(IntentsFactory.createMissingFieldsIntent(requireActivity(), missingFields), 6)
        }
    }

    fun showBillingAddressNeededDialog(formData: OnlinePaymentFormData?) {
        if (formData == null) {
            requestBillingAddress(null)
        } else {
            CheckoutMakerHelper.Companion.showBillingAddressNeededDialog(this, formData) { requestBillingAddress(it) }
        }
    }

    fun showDialogError(errorMessage: Spanned) {
        CheckoutMakerHelper.Companion.showDialogError(this, errorMessage)
    }

    /** The order is done: the dialog says so, and leaving it opens the store screen. */
    fun onShowCheckoutDone(viewInfo: CheckoutDoneDialogBuilder.ViewInfo) {
        mShowingCheckoutDone = true
        dialogHolder = CheckoutDoneDialogBuilder(activity, viewInfo)
                .setClickListener(ShowCheckoutDoneClickListener(this))
                .build()
        dialogHolder!!.show()
    }

    fun startStoreActivity() {
        // The store id comes from preferences, and 0 is used when none is stored.
        startActivity(IntentsFactory.createStoreIntent(requireActivity(), AppPreferences.getInstance().get("store_id", 0L)))
    }

    fun requestBillingAddress(formData: OnlinePaymentFormData?) {
        val intent = IntentsFactory.chooseAddressIntent(activity, true, getString(R.string.choose_billing_address))
        // Stored before the picker opens so that result 5 can rebuild the card from it.
        mFormDataBeforeRequestingAddress = formData
        startActivityForResult(intent, 5)
    }

    fun requestAddress(addresses: List<Address>) {
        // Uses request code 5, so its result goes through the same billing-address branch as
        // requestBillingAddress.
        startActivityForResult(IntentsFactory.addressesIntent(requireActivity(), addresses), 5)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the cache keeps views from the destroyed hierarchy from being returned after
        // the view is recreated.
        clearViewCache()
    }

    /**
     * Created on first lookup and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null
    override fun clearViewCache() {
        viewCache?.clear()
    }

    override fun findCachedViewById(resourceId: Int): View? {
        if (viewCache == null) viewCache = hashMapOf()
        var cached = viewCache!![resourceId]
        // A null entry, whether missing or a failed lookup, is looked up again on each call. With
        // no root view the result is null and nothing is cached.
        if (cached == null) {
            val root = view ?: return null
            cached = root.findViewById(resourceId)
            viewCache!![resourceId] = cached
        }
        return cached
    }

    companion object
}

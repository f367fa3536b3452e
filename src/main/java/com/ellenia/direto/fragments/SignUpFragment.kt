/*
 * Runs the sign-up form: it collects name, document, email, telephone, birthday, passwords and
 * acceptance of the terms, and passes them to its presenter. initViews wires the input listeners.
 * Button clicks go through companion functions that take the fragment, record mSignUpMethod, track
 * an analytics event, and then either call the presenter or send a local broadcast for the
 * Facebook flow. showLoading and hideLoading lock and unlock the form, and the set...Error methods
 * write messages into the TextInputLayout wrappers. Editing email or document clears their errors
 * and hides the matching reset buttons, and the host activity fills the form through
 * onCredentialRetrieved once initViews has registered this fragment.
 */
package com.ellenia.direto.fragments

import android.app.DatePickerDialog
import android.os.Bundle
import android.support.design.widget.TextInputEditText
import android.support.design.widget.TextInputLayout
import android.support.v7.widget.AppCompatButton
import android.text.format.DateFormat
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.CheckBox
import android.widget.TextView
import android.widget.Toast

import butterknife.BindView

import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.interfaces.CredentialListener
import com.ellenia.direto.interfaces.LoginActivityInterface
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.interfaces.presenters.SignUpPresenterInterface
import com.ellenia.direto.presenters.SignUpPresenter
import com.ellenia.direto.utils.Analytics
import com.ellenia.direto.utils.ClickSpan
import com.ellenia.direto.utils.DateHelper
import com.ellenia.direto.utils.InputMask
import com.ellenia.direto.utils.Utils
import com.ellenia.direto.utils.ValidationUtil
import com.ellenia.direto.widgets.CpfInput
import com.ellenia.direto.widgets.DDFacebookLoginButton
import com.ellenia.direto.widgets.GenericMaskedInput
import com.ellenia.dreamPizzas.R
import com.facebook.login.widget.LoginButton
import com.google.android.gms.auth.api.credentials.Credential
import com.jakewharton.rxbinding.widget.editorActions
import com.jakewharton.rxbinding.widget.textChanges

import icepick.State

import java.util.Calendar

/**
 * Implements CredentialListener so the login activity can push a retrieved credential into the
 * name and email fields.
 */
class SignUpFragment : BasePresenterFragment(), CredentialListener {

    /**
     * Assigned in onCreate from the host activity, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var analytics: Analytics

    @State
    @JvmField
    var mCredential: Credential? = null

    /**
     * Either "normal" or "facebook", set by submitSignUp and startFacebookLogin respectively.
     */
    @State
    @JvmField
    var mSignUpMethod: String = "normal"

    /**
     * Butter Knife bindings are nullable because views exist only while bound; most handlers use
     * !!, so a call after the view is gone throws.
     */
    @BindView(R.id.name)
    @JvmField
    var mName: TextView? = null

    @BindView(R.id.document)
    @JvmField
    var mDocument: TextView? = null
    /**
     * Each input has a wrapper; the input holds the text and the wrapper shows its error message.
     */
    @BindView(R.id.document_wrapper)
    @JvmField
    var mDocumentWrapper: TextInputLayout? = null

    @BindView(R.id.email)
    @JvmField
    var mEmail: TextView? = null
    @BindView(R.id.email_wrapper)
    @JvmField
    var mEmailWrapper: TextInputLayout? = null

    /**
     * Given a telephone InputMask in initViews.
     */
    @BindView(R.id.telephone)
    @JvmField
    var mTelephone: GenericMaskedInput? = null
    @BindView(R.id.telephone_wrapper)
    @JvmField
    var mTelephoneWrapper: TextInputLayout? = null

    /**
     * Filled by the date picker in the locale's short date format and parsed back through
     * DateHelper in submitSignUp.
     */
    @BindView(R.id.birthday)
    @JvmField
    var mBirthday: TextView? = null
    @BindView(R.id.birthday_wrapper)
    @JvmField
    var mBirthdayWrapper: TextInputLayout? = null

    @BindView(R.id.password)
    @JvmField
    var mPassword: TextView? = null
    @BindView(R.id.password_wrapper)
    @JvmField
    var mPasswordWrapper: TextInputLayout? = null

    @BindView(R.id.repeat_password)
    @JvmField
    var mRepeatPassword: TextView? = null
    @BindView(R.id.repeat_password_wrapper)
    @JvmField
    var mRepeatPasswordWrapper: TextInputLayout? = null

    @BindView(R.id.terms)
    @JvmField
    var mTerms: TextView? = null

    @BindView(R.id.terms_checkbox)
    @JvmField
    var mTermsCheckbox: CheckBox? = null

    /**
     * Also clicked from code when the keyboard's Done action fires on the repeat-password field.
     */
    @BindView(R.id.sign_up_button)
    @JvmField
    var mSignUpButton: View? = null

    @BindView(R.id.facebook_signin_button)
    @JvmField
    var mFacebookSignInButton: LoginButton? = null

    /**
     * Both reset buttons are hidden on submit and whenever their matching field is edited.
     */
    @BindView(R.id.reset_password_with_email)
    @JvmField
    var mResetPasswordWithEmailBtn: Button? = null

    @BindView(R.id.reset_password_with_document)
    @JvmField
    var mResetPasswordWithDocumentBtn: Button? = null

    @BindView(R.id.loading)
    @JvmField
    var mLoading: View? = null

    /**
     * Scrolled to the bottom after a keyboard-triggered submit.
     */
    @BindView(R.id.nested_scrolling_view)
    @JvmField
    var mScrollingView: android.support.v4.widget.NestedScrollView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        analytics = Analytics.create(activity!!)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_sign_up, container,false)
    }

    /**
     * submitSignUp casts this to SignUpPresenterInterface, and the reset functions cast it to
     * SignUpPresenter.
     */
    override fun createPresenter(): BasePresenter {
        return SignUpPresenter()
    }

    /**
     * Uses view!! and bound fields, so it must run after the view is created and bound.
     */
    override fun initViews() {
        // Reacts to focus rather than clicks, so tapping the field again while it already has
        // focus does not reopen the picker.
        mBirthday?.setOnFocusChangeListener { view, hasFocus ->
            if (hasFocus) openDatePicker(this@SignUpFragment)
        }

        mTelephone?.setInputMask(InputMask.Telephone())

        // Without LinkMovementMethod, links and clickable spans in the terms text would not
        // receive taps.
        mTerms!!.movementMethod = LinkMovementMethod.getInstance()

        mTerms!!.setOnClickListener {
            mTermsCheckbox!!.toggle()
        }

        view!!.findViewById<AppCompatButton>(com.ellenia.direto.R.id.sign_up_button).setOnClickListener {
            submitSignUp(this)
        }

        view!!.findViewById<DDFacebookLoginButton>(com.ellenia.direto.R.id.facebook_signin_button).setOnClickListener {
            startFacebookLogin(this)
        }

        view!!.findViewById<Button>(com.ellenia.direto.R.id.reset_password_with_email).setOnClickListener {
            requestPasswordResetWithEmail(this)
        }

        view!!.findViewById<Button>(com.ellenia.direto.R.id.reset_password_with_document).setOnClickListener {
            requestPasswordResetWithDocument(this)
        }

        // editorActions emits every IME action, but only DONE submits the form.
        view!!.findViewById<TextInputEditText>(com.ellenia.direto.R.id.repeat_password).editorActions().subscribe { actionId ->
            if(actionId == EditorInfo.IME_ACTION_DONE) {
                mSignUpButton!!.performClick()

                // once the layout settles after submitting, bring the form into view
                mScrollingView!!.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself first so it scrolls once per submit;
                        // otherwise every later layout pass would jump to the bottom.
                        mScrollingView!!.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        mScrollingView!!.fullScroll(View.FOCUS_DOWN)
                    }
                })
            }
        }

        // RxBinding also emits the current text on subscribe, so this block runs once during setup
        // as well as on each edit.
        view!!.findViewById<TextInputEditText>(com.ellenia.direto.R.id.email).textChanges().subscribe {
            if(mResetPasswordWithEmailBtn!!.visibility == View.VISIBLE) mResetPasswordWithEmailBtn!!.visibility = View.GONE

            // Clears any earlier error on every change before a suggestion may replace it.
            mEmailWrapper!!.error = null

            // suggestEmail yields null when it has no suggestion. If it returns an address, the
            // error area shows a clickable "you meant" message, and tapping it writes the
            // suggestion into the field, which fires this block again.
            ValidationUtil.suggestEmail(mEmail!!.text.toString())?.let{ suggestion ->
                val message = getString(R.string.you_meant, suggestion)
                val charSequence = Utils.highlightSuggestion(message, suggestion, object : ClickSpan.OnClickListener {
                    override fun onClick() {
                        mEmail!!.text = suggestion
                    }
                })
                mEmailWrapper!!.error = charSequence
                // The error TextView needs LinkMovementMethod for the ClickSpan to receive taps;
                // ?.apply skips this if the view is not found.
                mEmailWrapper!!.findViewById<TextView?>(com.ellenia.direto.R.id.textinput_error)?.apply {
                    movementMethod = LinkMovementMethod.getInstance()
                }
            }
        }

        // Same clearing pattern as the email field, without a suggestion.
        view!!.findViewById<CpfInput>(com.ellenia.direto.R.id.document).textChanges().subscribe {
            if(mResetPasswordWithDocumentBtn!!.visibility == View.VISIBLE) mResetPasswordWithDocumentBtn!!.visibility = View.GONE

            mDocumentWrapper!!.error = null
        }

        // Any toggle clears the terms error set by setTermsError.
        mTermsCheckbox!!.setOnCheckedChangeListener { buttonView, isChecked ->
            mTermsCheckbox!!.error = null
        }

        (activity as LoginActivityInterface).setCredentialListener(this)
    }

    /**
     * Disables every input and action while a request runs so the form cannot change mid-request;
     * the safe calls make this a no-op when views are unbound.
     */
    override fun showLoading() {
        mBirthday?.isEnabled = false
        mName?.isEnabled = false
        mDocument?.isEnabled = false
        mTelephone?.isEnabled = false
        mEmail?.isEnabled = false
        mPassword?.isEnabled = false
        mRepeatPassword?.isEnabled = false
        mTerms?.isEnabled = false
        mTermsCheckbox?.isEnabled = false
        mResetPasswordWithEmailBtn?.isEnabled = false
        mResetPasswordWithDocumentBtn?.isEnabled = false
        mFacebookSignInButton?.isEnabled = false
        mSignUpButton?.isEnabled = false
        mLoading?.visibility = View.VISIBLE
    }

    /**
     * Reverses showLoading for exactly the same set of views.
     */
    override fun hideLoading() {
        mName?.isEnabled = true
        mDocument?.isEnabled = true
        mTelephone?.isEnabled = true
        mEmail?.isEnabled = true
        mPassword?.isEnabled = true
        mRepeatPassword?.isEnabled = true
        mBirthday?.isEnabled = true
        mTerms?.isEnabled = true
        mTermsCheckbox?.isEnabled = true
        mResetPasswordWithEmailBtn?.isEnabled = true
        mResetPasswordWithDocumentBtn?.isEnabled = true
        mFacebookSignInButton?.isEnabled = true
        mSignUpButton?.isEnabled = true
        mLoading?.visibility = View.GONE
    }

    /**
     * requireContext throws if the fragment is no longer attached.
     */
    override fun showMessage(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    /**
     * There is no bound field for the name wrapper, so it is looked up on each call.
     */
    fun setNameError(message: String) {
        view!!.findViewById<TextInputLayout>(com.ellenia.direto.R.id.name_wrapper).error = message
    }

    /**
     * Passing null clears the error.
     */
    fun setDocumentError(message: String?) {
        mDocumentWrapper!!.error = message
    }

    fun setEmailError(message: String?) {
        mEmailWrapper!!.error = message
    }

    fun setTelephoneError(message: String?) {
        mTelephoneWrapper!!.error = message
    }

    fun setBirthdayError(message: String?) {
        mBirthdayWrapper!!.error = message
    }

    fun setPasswordError(message: String?) {
        mPasswordWrapper!!.error = message
    }

    fun setRepeatPasswordError(message: String?) {
        mRepeatPasswordWrapper!!.error = message
    }

    /**
     * Setting the email text triggers the email textChanges handler, which hides the email reset
     * button and may show a suggestion.
     */
    override fun onCredentialRetrieved(credential: Credential) {
        mCredential = credential

        if (credential.name != null) {
            // The credential name is optional, so an existing name is kept when it is null.
            mName!!.text = credential.name
        }

        mEmail!!.text = credential.id
    }

    fun setTermsError(message: String) {
        mTermsCheckbox!!.error = message
    }

    companion object {
        /**
         * When the fragment is detached, activity is null and no dialog opens.
         */
        fun openDatePicker(fragment: SignUpFragment) {
            fragment.activity?.let {
                android.app.DatePickerDialog(it, DatePickerDialog.OnDateSetListener { _, year, month, dayOfMonth ->
                    val calendar = Calendar.getInstance()
                    // The listener's month is zero-based, like Calendar's, so it is passed
                    // straight to set().
                    calendar.set(year, month, dayOfMonth)
                    // Formats with the activity's locale short date format.
                    fragment.mBirthday?.text = DateFormat.getDateFormat(it).format(calendar.time)
                }, 1990, 1, 1).show()
            }
        }

        /**
         * Marks the method as normal and hides both reset buttons, then passes the raw field
         * texts, the birthday reformatted by DateHelper and the checkbox state to the presenter in
         * that order.
         */
        fun submitSignUp(fragment: SignUpFragment) {
            //GA3 Track
            getGa3().trackEvent("auth", "signup_submit")
            fragment.mSignUpMethod = "normal"
            fragment.mResetPasswordWithEmailBtn!!.visibility = View.GONE
            fragment.mResetPasswordWithDocumentBtn!!.visibility = View.GONE

            (fragment.presenter as SignUpPresenterInterface).signUp(
                    fragment.mName!!.text.toString(),
                    fragment.mDocument!!.text.toString(),
                    fragment.mEmail!!.text.toString(),
                    fragment.mTelephone!!.text.toString(),
                    DateHelper.formatLocalDate(fragment.activity!!, fragment.mBirthday!!.text.toString()),
                    fragment.mPassword!!.text.toString(),
                    fragment.mRepeatPassword!!.text.toString(),
                    fragment.mTermsCheckbox!!.isChecked)
        }

        fun startFacebookLogin(fragment: SignUpFragment) {
            //GA3 Track
            getGa3().trackEvent("auth", "signup_fb_login")

            // Set before broadcasting so the saved state reflects the Facebook path.
            fragment.mSignUpMethod = "facebook"

            // Sent only within the app through LocalBroadcastManager; nothing here starts the
            // Facebook login directly.
            val intent = android.content.Intent("ready_to_facebook_login")
            android.support.v4.content.LocalBroadcastManager.getInstance(fragment.requireContext()).sendBroadcast(intent)
        }

        /**
         * Sends the email with an empty document string.
         */
        fun requestPasswordResetWithEmail(fragment: SignUpFragment) {
            (fragment.presenter as SignUpPresenter).requestPasswordReset(fragment.mEmail!!.text.toString(), "")
        }

        /**
         * Sends the document with an empty email string.
         */
        fun requestPasswordResetWithDocument(fragment: SignUpFragment) {
            (fragment.presenter as SignUpPresenter).requestPasswordReset("", fragment.mDocument!!.text.toString())
        }
    }
}

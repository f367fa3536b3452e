/*
 * Second sign-up step screen that collects email, telephone, document and birthday and passes them
 * to a SignInSecondStepPresenter when the finish button is clicked. fillFields, the set and clear
 * error methods, showLoading, hideLoading and finishWithSuccess form the view side that the
 * presenter can call. Saved field values and per-field flags decide which inputs come back after
 * loading. A field is re-enabled when an error was reported for it, when it holds no value, or
 * when focusedField names it. The finish click clears the flags first, so only errors from the
 * current attempt keep filled fields editable.
 */
package com.ellenia.direto.fragments

import android.app.Activity
import android.app.DatePickerDialog
import android.os.Bundle
import android.support.design.widget.Snackbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.extensions.setViewColor
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.interfaces.presenters.SignInSecondStepPresenterInterface
import com.ellenia.direto.presenters.SignInSecondStepPresenter
import com.ellenia.direto.utils.DateHelper
import com.ellenia.direto.utils.InputMask
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.direto.utils.TextHelper
import com.ellenia.dreamPizzas.R
import icepick.State
import java.util.regex.Pattern
import kotlinx.android.synthetic.main.fragment_login_second_step.*

open class SignUpSecondStepFragment : BasePresenterFragment() {

    // Kept so that setUpViews can apply a colour passed to setToolbarColor before the toolbar view
    // existed.
    private var toolbarColor: Int = 0
    // Checked by substring, so a value such as "email,document" keeps both of those fields
    // editable and makes them candidates for focus.
    @JvmField
    var focusedField = ""

    // Marked @State so that these values and the flags below are saved and restored with the
    // fragment's instance state.
    @JvmField
    @State
    var mEmailString: String? = null

    @JvmField
    @State
    var mDocumentString: String? = null

    @JvmField
    @State
    var mBirthdayString: String? = null

    @JvmField
    @State
    var mTelephoneString: String? = null

    // Set by the matching set...Error call when its message is non-empty and cleared on each
    // finish click; while true, the field stays enabled after loading.
    @JvmField
    @State
    var mEmailShouldBeEnabled: Boolean = false

    @JvmField
    @State
    var mTelephoneShouldBeEnabled: Boolean = false

    @JvmField
    @State
    var mDocumentShouldBeEnabled: Boolean = false

    @JvmField
    @State
    var mBirthdayShouldBeEnabled: Boolean = false

    protected open fun getToolbarTitle(): String {
        return resources.getString(R.string.log_in_second_step)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login_second_step, container, false)
    }

    override fun createPresenter(): BasePresenter? {
        return SignInSecondStepPresenter()
    }

    final override fun setUpViews() {
        toolbar.title = getToolbarTitle()
        toolbar.setBackgroundColor(toolbarColor)

        appCompatActivity().setSupportActionBar(toolbar)
        appCompatActivity().supportActionBar!!.setDisplayHomeAsUpEnabled(true)

        toolbar.setNavigationOnClickListener { appCompatActivity().onBackPressed() }

        // The picker opens whenever the birthday field gains focus, including focus that
        // fillFields gives it in code.
        birthday!!.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                showDatePicker(this)
            }
        }

        telephone.setInputMask(InputMask.Telephone())

        // Resetting all four flags before submitting means that only errors reported for this
        // attempt keep a filled field editable once hideLoading runs.
        finish_button!!.setOnClickListener {
            mEmailShouldBeEnabled = false
            mTelephoneShouldBeEnabled = false
            mDocumentShouldBeEnabled = false
            mBirthdayShouldBeEnabled = false

            (presenter as SignInSecondStepPresenterInterface).onFinishLogin(
                    email!!.text.toString(),
                    telephone!!.text!!.toString(),
                    document!!.text!!.toString(),
                    DateHelper.formatLocalDate(activity!!, birthday!!.text.toString())
            )
        }
    }

    // Disables every input while a request runs; hideLoading, through updateFieldsEnabled, decides
    // which ones become editable again.
    final override fun showLoading() {
        loading!!.visibility = View.VISIBLE
        finish_button!!.visibility = View.INVISIBLE

        email!!.isEnabled = false
        telephone!!.isEnabled = false
        document!!.isEnabled = false
        birthday!!.isEnabled = false
    }

    final override fun hideLoading() {
        loading!!.visibility = View.GONE
        finish_button!!.visibility = View.VISIBLE

        // Starting from alpha 0 makes the button fade in rather than reappear at once.
        finish_button!!.alpha = 0f
        finish_button!!.animate()
                .alpha(1f)
                .start()

        updateFieldsEnabled(focusedField)
    }

    // A field stays editable when it has an error, holds no value yet or is named in focusedField.
    private fun updateFieldsEnabled(focusedField: String) {
        email!!.isEnabled =
                if (mEmailShouldBeEnabled || mEmailString == null || mEmailString!!.isEmpty() || focusedField.contains("email")) {
                    true
                } else {
                    false
                }

        telephone!!.isEnabled =
                if (mTelephoneShouldBeEnabled || mTelephoneString == null || mTelephoneString!!.isEmpty() || focusedField.contains("telephone")) {
                    true
                } else {
                    false
                }

        document!!.isEnabled =
                if (mDocumentShouldBeEnabled || mDocumentString == null || mDocumentString!!.isEmpty() || focusedField.contains("document")) {
                    true
                } else {
                    false
                }

        // Unlike the other three fields, birthday does not look at focusedField.
        birthday!!.isEnabled =
                mBirthdayShouldBeEnabled || mBirthdayString == null || mBirthdayString!!.isEmpty()
    }

    final override fun showError(message: String) {
        Snackbar.make(container, message, Snackbar.LENGTH_LONG).show()
    }

    fun fillFields(emailValue: String?, phoneValue: String?, documentValue: String?, birthdayValue: String?) {
        mEmailString = emailValue
        mTelephoneString = phoneValue
        // Pattern.quote makes "." a literal rather than a regex wildcard, so "123.456.789-09"
        // becomes "12345678909" before it is passed to formatDocument and applyMask.
        mDocumentString = TextHelper.coalesce(documentValue).replace(
                Pattern.quote(".").toRegex(), "").replace(Pattern.quote("-").toRegex(), "")
        mBirthdayString = birthdayValue

        email!!.setText(mEmailString)
        telephone!!.setText(mTelephoneString)
        document!!.setText(TextHelper.formatDocument(mDocumentString))
        document!!.applyMask()
        birthday!!.setText(DateHelper.normalizeDate(mBirthdayString))

        // Runs after the texts are set so that the enabled state reflects the newly stored values.
        updateFieldsEnabled(focusedField)

        // Focus goes to the first field, in the order email, telephone, document, birthday, that
        // is empty or named in focusedField. Birthday is reached only when it is empty, and its
        // focus listener then opens the picker.
        if (email!!.text.toString().isEmpty() || focusedField.contains("email")) {
            email!!.requestFocus()
        } else if (telephone!!.text!!.toString().isEmpty() || focusedField.contains("telephone")) {
            telephone!!.requestFocus()
        } else if (document!!.text!!.toString().isEmpty() || focusedField.contains("document")) {
            document!!.requestFocus()

            // A document starting with "111" is cleared once it receives focus, so the user has to
            // type it again.
            if (document!!.text!!.toString().startsWith("111")) {
                document!!.setText("")
            }
        } else if (birthday!!.text.toString().isEmpty()) {
            birthday!!.requestFocus()
        }
    }


    // May run before the view exists. The colour is stored for setUpViews, and the toolbar and
    // button are touched only when they are present.
    fun setToolbarColor(color: Int) {
        this.toolbarColor = color
        StatusBarColor.setStatusBarColor(appCompatActivity(), color, true)
        if (toolbar != null) {
            toolbar.setBackgroundColor(color)
        }
        finish_button?.setViewColor(color)
    }

    // An empty message removes the shown error but leaves the flag and enabled state unchanged;
    // the other set...Error methods follow the same rule.
    fun setDocumentError(error: String) {
        document_wrapper!!.error = error

        if (error.isNotEmpty()) {
            mDocumentShouldBeEnabled = true
            document!!.isEnabled = true
        }
    }

    fun setEmailError(error: String) {
        email_wrapper!!.error = error

        if (error.isNotEmpty()) {
            mEmailShouldBeEnabled = true
            email!!.isEnabled = true
        }
    }

    fun setTelephoneError(error: String) {
        telephone_wrapper!!.error = error

        if (error.isNotEmpty()) {
            mTelephoneShouldBeEnabled = true
            telephone!!.isEnabled = true
        }
    }

    fun setBirthdayError(error: String) {
        birthday_wrapper!!.error = error

        if (error.isNotEmpty()) {
            mBirthdayShouldBeEnabled = true
            birthday!!.isEnabled = true
        }
    }

    // Removes only the message; the matching ShouldBeEnabled flag keeps its value until the next
    // finish click.
    fun clearEmailError() {
        email_wrapper!!.error = null
    }

    fun clearTelephoneError() {
        telephone_wrapper!!.error = null
    }

    fun clearDocumentError() {
        document_wrapper!!.error = null
    }

    fun clearBirthdayError() {
        birthday_wrapper!!.error = null
    }

    // Reports RESULT_OK to the caller that started the hosting activity for a result, then closes
    // that activity.
    fun finishWithSuccess() {
        appCompatActivity().setResult(Activity.RESULT_OK)
        appCompatActivity().finish()
    }

    companion object {

        /**
         * Opens a dialog preset to year 1990, month index 1, day 1. DatePickerDialog months are
         * zero-based, so this is 1 February. The chosen date is formatted and written into the
         * fragment's birthday field.
         */
        fun showDatePicker(fragment: SignUpSecondStepFragment) {
            DatePickerDialog(
                    fragment.activity!!,
                    DatePickerDialog.OnDateSetListener { _, year, month, day ->
                        fragment.birthday.setText(
                                DateHelper.formatDayMonthYear(fragment.activity!!, year, month, day)
                        )
                    }, 1990, 1, 1
            ).show()
        }
    }
}

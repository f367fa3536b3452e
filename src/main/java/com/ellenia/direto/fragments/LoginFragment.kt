/*
 * Collects e-mail and password and hands them to LoginPresenter.login, and shows what the
 * presenter reports back: errors on each field, a busy state and error messages. The e-mail and
 * password fields, the "Done" key and the login button all lead to submitLogin, so tracking and
 * login stay in one place.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.support.design.widget.TextInputLayout
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import android.widget.Toast
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.presenters.LoginPresenter
import com.ellenia.dreamPizzas.R
import com.facebook.login.widget.LoginButton

/**
 * The "log in" tab: e-mail and password, or Facebook. The Facebook button logs in through the
 * parent AuthenticationFragment, which receives Facebook's answer.
 */
class LoginFragment : BasePresenterFragment() {

    @JvmField var mContainer: View? = null
    @JvmField var mEmailWrapper: TextInputLayout? = null
    @JvmField var mEmail: TextView? = null
    @JvmField var mPasswordWrapper: TextInputLayout? = null
    @JvmField var mPassword: TextView? = null
    @JvmField var mLoginButton: View? = null
    @JvmField var mFacebookLoginButton: LoginButton? = null
    @JvmField var mLoading: View? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun createPresenter(): BasePresenter {
        return LoginPresenter()
    }

    override fun setupViews() {
        // The button and the keyboard's "Done" share submitLogin, so each submit is tracked and
        // sent once, whichever way it comes.
        mLoginButton?.setOnClickListener { submitLogin() }
        // "Done" on the password submits like the button.
        mPassword?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submitLogin()
                // Returning true consumes "Done"; any other action returns false and keeps its
                // default keyboard behaviour.
                true
            } else false
        }
        mFacebookLoginButton?.let { button ->
            (parentFragment as? AuthenticationFragment)?.let { button.setFragment(it) }
            button.setReadPermissions("email", "public_profile")
        }
    }

    private fun submitLogin() {
        // The event is tracked before the presenter checks anything, so a submit with empty fields
        // still counts.
        getGa3().trackEvent("auth", "login_submit")
        (presenter as LoginPresenter).login(mEmail!!.text.toString(), mPassword!!.text.toString())
    }

    fun setEmailError(message: String?) {
        // Passing null clears the field's error.
        mEmailWrapper?.error = message
    }

    fun setPasswordError(message: String?) {
        mPasswordWrapper?.error = message
    }

    /** Inputs and buttons are disabled while the request runs. */
    override fun showLoading() {
        // The same four views as in hideLoading, so the two calls always undo each other; views
        // not yet bound are skipped.
        listOf(mEmail, mPassword, mLoginButton, mFacebookLoginButton).forEach { it?.isEnabled = false }
        mLoading?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        listOf(mEmail, mPassword, mLoginButton, mFacebookLoginButton).forEach { it?.isEnabled = true }
        mLoading?.visibility = View.GONE
    }

    override fun showError(message: String) {
        // requireContext throws if the fragment is not attached when the error arrives.
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }
}

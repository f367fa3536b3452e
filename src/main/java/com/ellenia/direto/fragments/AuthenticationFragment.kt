package com.ellenia.direto.fragments

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.support.design.widget.TabLayout
import android.support.v4.content.LocalBroadcastManager
import android.support.v4.view.ViewPager
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import com.ellenia.direto.activities.StoreActivity
import com.ellenia.direto.adapters.ViewPagerAdapter
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.presenters.AuthenticationPresenter
import com.ellenia.dreamPizzas.R
import com.facebook.CallbackManager
import com.facebook.FacebookCallback
import com.facebook.FacebookException
import com.facebook.login.LoginManager
import com.facebook.login.LoginResult

/**
 * The login screen: a tab to log in (e-mail and password, or Facebook) and a tab to sign up. The
 * Facebook answer of either tab arrives here; its token is exchanged by the presenter for the
 * app's own login.
 */
class AuthenticationFragment : BasePresenterFragment() {

    @JvmField var mToolBar: Toolbar? = null
    @JvmField var mViewPager: ViewPager? = null
    @JvmField var mTabs: TabLayout? = null
    @JvmField var mLoading: View? = null

    /** The store colour, set by the presenter once the store is known. */
    var color: Int = 0

    val callbackManager: CallbackManager = CallbackManager.Factory.create()

    // The sign-up tab asks for a Facebook login through this local broadcast.
    private val facebookLoginReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            startFacebookLogin()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LoginManager.getInstance().registerCallback(callbackManager, object : FacebookCallback<LoginResult> {
            override fun onSuccess(result: LoginResult) {
                (presenter as AuthenticationPresenter).processFacebookLogin(result.accessToken.token)
            }

            override fun onCancel() {
            }

            override fun onError(error: FacebookException) {
                showError(getString(R.string.facebook_log_in_failed))
            }
        })
        LocalBroadcastManager.getInstance(requireContext())
                .registerReceiver(facebookLoginReceiver, IntentFilter("ready_to_facebook_login"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_authentication, container, false)
    }

    override fun createPresenter(): BasePresenter {
        return AuthenticationPresenter()
    }

    override fun setupViews() {
        mToolBar?.title = getString(R.string.log_in)
        val adapter = ViewPagerAdapter(childFragmentManager)
        adapter.addFragment(LoginFragment(), getString(R.string.log_in))
        adapter.addFragment(SignUpFragment(), getString(R.string.sign_up))
        mViewPager!!.adapter = adapter
        mTabs!!.setupWithViewPager(mViewPager)
    }

    fun startFacebookLogin() {
        LoginManager.getInstance().logInWithReadPermissions(this, listOf("email", "public_profile"))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Facebook's answer first; the other results (10: data completed after a Facebook login)
        // end the login with the same result.
        if (!callbackManager.onActivityResult(requestCode, resultCode, data) && requestCode == 10) {
            if (resultCode == android.app.Activity.RESULT_OK) {
                LocalBroadcastManager.getInstance(requireContext()).sendBroadcast(Intent("broadcast_login"))
                finishLogin(activity)
            }
        }
    }

    override fun showLoading() {
        mLoading?.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        mLoading?.visibility = View.GONE
    }

    override fun showError(message: String) {
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(requireContext()).unregisterReceiver(facebookLoginReceiver)
        LoginManager.getInstance().unregisterCallback(callbackManager)
        super.onDestroy()
    }

    companion object {

        /**
         * Ends the login screen with RESULT_OK; as the store home's tab it leaves the home open,
         * which then shows the account tabs.
         */
        @JvmStatic
        fun finishLogin(activity: Activity?) {
            if (activity is StoreActivity) return
            activity?.setResult(Activity.RESULT_OK)
            activity?.finish()
        }
    }
}

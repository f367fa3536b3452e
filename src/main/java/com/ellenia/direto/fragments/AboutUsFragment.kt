/*
 * Shows a custom about page in a WebView under a toolbar, driven by an AboutUsPresenter.
 * setupViews makes the toolbar the activity's action bar and then asks the presenter to load
 * colors and the page. showLoading, hideLoading and showError toggle a progress bar or show a
 * toast. showPage and setToolbarColor apply a loaded page and color to the bound views, so they
 * must run after those views exist.
 */
package com.ellenia.direto.fragments

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ProgressBar
import android.widget.Toast

import butterknife.BindView

import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.interfaces.presenters.BasePresenter
import com.ellenia.direto.model.CustomPage
import com.ellenia.direto.presenters.AboutUsPresenter
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.direto.utils.Utils
import com.ellenia.dreamPizzas.R

open class AboutUsFragment : BasePresenterFragment() {

    @BindView(R.id.webview)
    lateinit var mWebView: WebView

    @BindView(R.id.toolbar)
    lateinit var mToolbar: Toolbar

    @BindView(R.id.loading)
    lateinit var mLoading: ProgressBar

    override fun createPresenter(): BasePresenter {
        return AboutUsPresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_about_us, container, false)
    }

    override fun setupViews() {
        // The cast throws if the host activity is not an AppCompatActivity. The !! below relies on
        // supportActionBar being set by the setSupportActionBar call just before it.
        val activity = (activity as AppCompatActivity)
        activity.setSupportActionBar(mToolbar)
        activity.supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        mToolbar.title = activity.getString(R.string.side_menu_about_us)
        mToolbar.setNavigationOnClickListener { this@AboutUsFragment.onNavigationClick(it) }

        (presenter as AboutUsPresenter).loadColors()
        (presenter as AboutUsPresenter).loadCustomPage()
    }

    private fun onNavigationClick(view: View) {
        activity!!.onBackPressed()
    }

    override fun showLoading() {
        mLoading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        mLoading.visibility = View.GONE
    }

    override fun showError(message: String) {
        Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
    }

    fun showPage(page: CustomPage) {
        // Replaces the string-resource title set in setupViews with the page's own title.
        mToolbar.title = page.title
        mWebView.settings.javaScriptEnabled = true
        // The content is wrapped by Utils.wrapHtml and loaded as UTF-8 HTML, with empty base and
        // history URLs.
        mWebView.loadDataWithBaseURL("", Utils.wrapHtml(page.content), "text/html", "UTF-8", "")
    }

    fun setToolbarColor(color: Int) {
        mToolbar.setBackgroundColor(color)
        // A null activity skips the action bar step, but a non-null activity of another type still
        // fails this cast.
        val toolbarActivity = activity as AppCompatActivity?
        if (toolbarActivity != null && toolbarActivity.supportActionBar != null) {
            toolbarActivity.supportActionBar!!.setBackgroundDrawable(ColorDrawable(color))
        }
        StatusBarColor.setColor(activity, color, true)
    }
}

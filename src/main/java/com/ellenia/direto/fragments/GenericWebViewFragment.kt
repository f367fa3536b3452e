package com.ellenia.direto.fragments

import android.annotation.SuppressLint
import android.graphics.Bitmap
import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import icepick.Icepick
import icepick.State

/**
 * Shows the page given under PARAM_URL in a WebView, with a connection-issue view in place of
 * the page while it fails to load. Subclasses inflate the views and give the toolbar.
 */
abstract class GenericWebViewFragment : Fragment() {

    lateinit var rootView: View

    var webView: WebView? = null

    var connectionIssueView: View? = null

    @JvmField
    @State
    var mHasError = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Icepick.restoreInstanceState(this, savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        if (savedInstanceState == null || webView?.restoreState(savedInstanceState) == null) {
            loadPage()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        Icepick.saveInstanceState(this, outState)
        webView?.saveState(outState)
    }

    /** Loads the page given in the arguments; none leaves the page empty. */
    private fun loadPage() {
        val url = arguments?.getString(PARAM_URL)
        if (!url.isNullOrEmpty()) {
            webView?.loadUrl(url)
        }
    }

    /** The page shows while it loads well; a failed load shows the connection issue instead. */
    fun updateErrorVisibility(hasError: Boolean) {
        mHasError = hasError
        webView?.visibility = if (hasError) View.GONE else View.VISIBLE
        connectionIssueView?.visibility = if (hasError) View.VISIBLE else View.GONE
    }

    /** JavaScript on; a failed main page shows the connection issue; tapping it tries again. */
    @SuppressLint("SetJavaScriptEnabled")
    fun setupWebView() {
        val webView = webView ?: return
        webView.settings.javaScriptEnabled = true
        webView.settings.domStorageEnabled = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                updateErrorVisibility(false)
            }

            override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
                super.onReceivedError(view, request, error)
                if (request == null || request.isForMainFrame) {
                    updateErrorVisibility(true)
                }
            }
        }
        connectionIssueView?.setOnClickListener {
            updateErrorVisibility(false)
            webView.reload()
        }
    }

    /** Called once the views exist; subclasses set their toolbar up here. */
    open fun setupToolbar() {
    }

    companion object {
        const val PARAM_URL = "url"
    }
}

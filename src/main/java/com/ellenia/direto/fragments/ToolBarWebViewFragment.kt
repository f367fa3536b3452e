/*
 * A web view screen with its own toolbar. It inflates its layout, wires the web view and the
 * connection-issue view, and reads an optional title from the arguments. It adds a refresh menu
 * item that reloads the page. The status bar and toolbar are tinted with the store colour from
 * StoreRepository. The title is applied through a replaying subject only when the fragment is not
 * nested in a StoreParentFragment.
 */
package com.ellenia.direto.fragments

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import butterknife.BindView

import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.dreamPizzas.R

import icepick.State

import javax.inject.Inject

import rx.subjects.BehaviorSubject

open class ToolBarWebViewFragment : GenericWebViewFragment() {

    /**
     * Kept across recreation by Icepick, but onCreateView overwrites it from the arguments
     * whenever arguments are present.
     */
    @JvmField
    @State
    var mToolbarTitle = ""

    @JvmField
    @BindView(R.id.toolbar)
    var mToolbar: Toolbar? = null

    @JvmField
    @Inject
    var storeRepository: StoreRepository? = null

    /**
     * A BehaviorSubject replays its latest value to new subscribers, so a block given to
     * whenInitialized after an emission still runs once on subscribing.
     */
    private val initUISubject by lazy { BehaviorSubject.create<Unit>() }

    override fun onCreate(savedInstanceState: Bundle?) {
        val application = DeliveryApplication.getInstance()
        // Injection happens before super.onCreate, so storeRepository is already set when the base
        // class's creation code runs.
        application.getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        rootView = inflater.inflate(R.layout.fragment_toolbar_web_view, container, false)
        webView = rootView.findViewById(R.id.webview)
        connectionIssueView = rootView.findViewById(R.id.connection_issue)
        updateErrorVisibility(mHasError)
        setupWebView()
        arguments?.let {
            // A missing title argument gives an empty string. The value is only pushed to the
            // toolbar later, in setupToolbar.
            mToolbarTitle = it.getString(PARAM_TOOLBAR_TITLE, "")
        }
        return rootView
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater!!.inflate(R.menu.webview_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // The base class gets the first chance to handle the item. Refresh is handled only if the
        // base class did not consume it.
        if (super.onOptionsItemSelected(item)) {
            return true
        }
        if (item!!.itemId == R.id.refresh) {
            webView!!.reload()
            return true
        }
        return false
    }

    override fun setupToolbar() {
        super.setupToolbar()
        mToolbar = rootView.findViewById(R.id.toolbar)
        // The observer is tied to this fragment's lifecycle, and null stores are ignored. The
        // store colour string goes through parseColorSafe for both the status bar and the toolbar
        // background.
        storeRepository!!.getBasicStores().observe(this, Observer { basicStore ->
            if (basicStore != null) {
                StatusBarColor.setColor(activity, ColorUtil.parseColorSafe(basicStore.color), true)
                if (mToolbar != null) {
                    mToolbar!!.setBackgroundColor(ColorUtil.parseColorSafe(basicStore.color))
                }
            }
        })
        // Inside a StoreParentFragment the title is left alone here and is not set by this
        // fragment.
        if (parentFragment !is StoreParentFragment) {
            whenInitialized {
                mToolbar?.title = mToolbarTitle
            }
        }
        // Emitting after the subscription above makes the title block run now. Every later call
        // emits again and reruns every block registered so far.
        initUISubject.onNext(null)
    }

    // Runs the block once the UI subject has emitted
    private fun whenInitialized(function: () -> Unit) {
        initUISubject.subscribe(object : OnNextSubscriber<Any?>() {
            override fun onNext(obj: Any?) {
                function()
            }
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        const val PARAM_TOOLBAR_TITLE = "title"
    }

}

/*
 * Shows a list of notifications under its own toolbar, with a loading indicator that takes turns
 * with the list. onCreateView binds the view references into lateinit fields, so every later
 * member depends on it having run first. setupViews sets the toolbar as the action bar with an up
 * arrow that finishes the host activity, then has NotificationsPresenter set up its color observer
 * and load the notifications. The presenter reports back through showLoading, hideLoading and
 * showMessage, and each resume logs a screen view and an event through ga3.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.extensions.ga3
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.extensions.trackScreen
import com.ellenia.direto.presenters.NotificationsPresenter
import com.ellenia.dreamPizzas.R

class NotificationsFragment : BasePresenterFragment() {
    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_notifications, container, false)

        // These are the only assignments to the lateinit fields, so reading any of them before
        // this point throws UninitializedPropertyAccessException.
        recyclerView = view.findViewById(R.id.recyclerView)
        loading = view.findViewById(R.id.loading)
        toolbar = view.findViewById(R.id.toolbar)
        emptyView = view.findViewById(R.id.emptyView)
        coordinatorLayout = view.findViewById(R.id.coordinator_layout)

        return view
    }

    override fun createPresenter() = NotificationsPresenter()

    /**
     * Screen and event are tracked after super.onResume(), on every resume.
     */
    override fun onResume() {
        super.onResume()

        ga3.trackScreen("notifications")
        ga3.trackEvent("notifications", "view")
    }

    override fun setupViews() {
        // This must run before supportActionBar is read below, since that getter returns the bar
        // for the toolbar just set.
        appCompatActivity().setSupportActionBar(toolbar)

        // With no support action bar set, both calls are skipped.
        appCompatActivity().supportActionBar?.let { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
            actionBar.show()
        }

        toolbar.setNavigationOnClickListener {
            // When the fragment is detached, activity is null and the click does nothing.
            activity?.finish()
        }

        (presenter as NotificationsPresenter).setupColorObserver()

        (presenter as NotificationsPresenter).loadNotifications()
    }

    /**
     * The list and the loading indicator are never visible together; emptyView is left as it is.
     */
    override fun showLoading() {
        loading.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
    }

    override fun showMessage(message: String) {
        // requireContext throws IllegalStateException if the fragment is not attached when a
        // message arrives.
        Toast.makeText(requireContext(), message, Toast.LENGTH_LONG).show()
    }

    override fun getCoordinatorLayout() = coordinatorLayout

    lateinit var recyclerView: RecyclerView

    lateinit private var loading: View

    lateinit var emptyView: View

    lateinit private var toolbar: Toolbar

    lateinit private var coordinatorLayout: CoordinatorLayout
}

/*
 * Shows a searchable list of menu categories under a toolbar with a back arrow. setupViews finds
 * its views in the host activity, sets up the action bar, asks the presenter to load colors, and
 * fills SearchMenuAdapter with the app-wide categories. Text changes from the search bar go to the
 * presenter as an observable, and the resulting subscription is held until onDestroy.
 * addLoadingRow and resetLoading work as a pair so that only one loading row is added until
 * loading is reset.
 */
package com.ellenia.direto.fragments

import android.os.Bundle
import android.support.v7.widget.DividerItemDecoration
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.Toolbar
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText

import com.ellenia.direto.adapters.SearchMenuAdapter
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.extensions.hideKeyboard
import com.ellenia.direto.presenters.SearchMenuPresenter
import com.ellenia.dreamPizzas.R
import com.jakewharton.rxbinding.widget.RxTextView

import rx.subscriptions.CompositeSubscription

class SearchMenuFragment : BasePresenterFragment() {

    /**
     * Casts the presenter made by createPresenter, which is a SearchMenuPresenter, so the cast
     * holds.
     */
    fun getSearchPresenter() = presenter as SearchMenuPresenter

    private var toolbar: Toolbar? = null
    private var recyclerView: RecyclerView? = null
    var searchBar: EditText? = null
    var adapter: SearchMenuAdapter? = null
        private set
    /**
     * Set by the first addLoadingRow and cleared by resetLoading; while it is set, further loading
     * rows are skipped.
     */
    private var isLoading: Boolean = false
    private val subscriptions = CompositeSubscription()

    override fun onSearchTextChanged(text: String?) {
    }

    override fun addLoadingRow() {
        if (isLoading.not()) {
            isLoading = true
            adapter?.addLoadingRow()
        }
    }

    override fun resetLoading() {
        isLoading = false
    }

    override fun setupViews() {
        toolbar = activity?.findViewById(R.id.toolbar)
        searchBar = activity?.findViewById(R.id.searchBar)
        recyclerView = activity?.findViewById(R.id.recyclerView)

        appCompatActivity().setSupportActionBar(toolbar)
        // The !! needs the toolbar to be found, so that setSupportActionBar leaves an action bar
        // in place.
        appCompatActivity().supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        toolbar?.setNavigationOnClickListener {
            // Hides the keyboard before going back so it does not stay open over the previous
            // screen.
            activity?.hideKeyboard()
            activity?.onBackPressed()
        }
        toolbar?.contentInsetStartWithNavigation = 0
        getSearchPresenter().loadColors()

        val categories = DeliveryApplication.getInstance().categories
        // Without cached categories there is nothing to search, so the host activity is closed.
        if (categories == null) {
            activity?.finish()
        } else {
            adapter = SearchMenuAdapter(this)
            adapter?.setCategories(categories)
            // An empty query lists every category before anything is typed.
            adapter?.filter("")
            val layoutManager = LinearLayoutManager(context)
            recyclerView?.layoutManager = layoutManager
            recyclerView?.adapter = adapter
            recyclerView?.addItemDecoration(DividerItemDecoration(activity, DividerItemDecoration.VERTICAL))
        }

        // searchBar must be found in the activity's layout by now, or the !! throws.
        subscriptions.add(
                getSearchPresenter().setSearchTextObservable(RxTextView.textChanges(searchBar!!))
        )
    }

    override fun onDestroy() {
        // Stops the text-change stream; an unsubscribed composite unsubscribes anything added to
        // it later.
        subscriptions.unsubscribe()
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, bundle: Bundle?): View {
        setHasOptionsMenu(true)

        return inflater.inflate(R.layout.fragment_search_menu, container, false)
    }

    override fun createPresenter() = SearchMenuPresenter()
}

/*
 * Shows the user's orders in a vertical list built from MyOrdersAdapter, with MyOrdersPresenter
 * coming from createPresenter and reporting back through showLoading, hideLoading and showMessage.
 * Whenever the fragment becomes visible to the user, it installs its own toolbar as the host
 * activity's action bar. An address returned to onActivityResult is saved through the presenter,
 * then the order is repeated, then the parent fragment is told, in that order.
 */
package com.ellenia.direto.fragments

import android.content.Intent
import android.os.Bundle
import android.support.v7.app.AppCompatActivity
import android.support.v7.widget.LinearLayoutManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import com.ellenia.direto.adapters.MyOrdersAdapter
import com.ellenia.direto.base.BasePresenterFragment
import com.ellenia.direto.presenters.MyOrdersPresenter
import com.ellenia.dreamPizzas.R

import kotlinx.android.synthetic.main.fragment_my_orders.*

class MyOrdersFragment : BasePresenterFragment() {
    companion object {}

    // Assigned only in setupViews, so reading it earlier throws
    // UninitializedPropertyAccessException.
    lateinit var adapter: MyOrdersAdapter

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? = inflater.inflate(R.layout.fragment_my_orders, container, false)

    override fun createPresenter() = MyOrdersPresenter()

    override fun setupViews() {
        recyclerView.layoutManager = LinearLayoutManager(activity)
        // The adapter is given this fragment itself rather than a context.
        adapter = MyOrdersAdapter(this)
        recyclerView.adapter = adapter
    }

    // This hint can arrive before the view exists, so the synthetic toolbar is only touched inside
    // runWhenAttached.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            runWhenAttached {
                toolbar.title = getString(R.string.side_menu_my_orders)
                (activity as AppCompatActivity).setSupportActionBar(toolbar)
            }
        }
    }

    override fun showLoading() {
        loading.visibility = View.VISIBLE
    }

    override fun hideLoading() {
        loading.visibility = View.GONE
    }

    override fun showMessage(message: String) {
        Toast.makeText(appCompatActivity(), message, Toast.LENGTH_LONG).show()
    }

    // Yields null while no view exists, or when the layout has no view with that id.
    override fun getCoordinatorLayout(): View? = view?.findViewById(R.id.coordinatorLayout)

    // Throws ClassCastException when parentFragment is not a StoreParentFragment.
    fun notifyParentFragment() = (parentFragment as StoreParentFragment).onAddressSaved()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Address chosen in AddressParentFragment
            4 -> {
                // A null result Intent skips saving, repeating and notifying alike.
                data?.let {
                    // The cast relies on createPresenter returning a MyOrdersPresenter.
                    val myOrdersPresenter = presenter as MyOrdersPresenter
                    myOrdersPresenter.saveAddress(data.getParcelableExtra(AddressParentFragment.getResultAddressKey()))
                    myOrdersPresenter.repeatOrder()
                    notifyParentFragment()
                }
            }
        }
    }
}

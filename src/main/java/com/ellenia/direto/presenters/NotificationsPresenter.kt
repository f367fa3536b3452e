/*
 * Runs the notifications inbox. setupColorObserver ties the toolbar and status bar to the store
 * LiveData from StoreRepository. loadNotifications makes a single request with the brand and store
 * taken from AppPreferences and fills the fragment's list from the reply. Both depend on the
 * injected fields, so injection has to happen before either is called. Views are only touched
 * through runWhenAttached.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import android.os.Bundle
import android.support.v7.widget.Toolbar
import android.view.View
import com.ellenia.direto.adapters.NotificationsAdapter
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.Webservices
import com.ellenia.direto.fragments.NotificationsFragment
import com.ellenia.direto.model.NotificationsResponse
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.direto.utils.StatusBarColor
import com.ellenia.dreamPizzas.R
import javax.inject.Inject

/**
 * Loads the store's notifications into the inbox and paints the screen in the store's colour.
 */
class NotificationsPresenter : SimplePresenter<NotificationsFragment>() {

    @Inject lateinit var webservices: Webservices
    @Inject lateinit var appPreferences: AppPreferences
    @Inject lateinit var storeRepository: StoreRepository

    override fun onCreate(savedInstance: Bundle?) {
        // Injection comes first: the lateinit fields are read from anything super.onCreate runs.
        DeliveryApplication.getInstance().appComponent.inject(this)
        super.onCreate(savedInstance)
    }

    /** The toolbar and the status bar follow the store's colour; a store without one keeps them. */
    fun setupColorObserver() {
        // The presenter is the lifecycle owner here, so updates stop when its lifecycle ends. Each
        // later store value repaints the colours again.
        storeRepository.getBasicStores().observe(this, Observer<BasicStore> { store ->
            if (store != null) {
                val color = ColorUtil.parseColorSafe(store.color)
                runWhenAttached { fragment ->
                    fragment.view?.findViewById<Toolbar>(R.id.toolbar)?.setBackgroundColor(color)
                    StatusBarColor.setColor(fragment.activity, color, true)
                }
            }
        })
    }

    /** Fills the list with the store's notifications; none shows the empty view. */
    fun loadNotifications() {
        runWhenAttached { it.showLoading() }
        // Each call sends a fresh request. Calling it again replaces the list rather than adding
        // to it.
        webservices.notifications(appPreferences.getBrandEncoded(app), appPreferences.getStoreEncoded(app))
                .compose(DefaultSchedulers.applySchedulers())
                .subscribe(object : OnNextSubscriber<NotificationsResponse>() {
                    override fun onNext(value: NotificationsResponse) {
                        // A reply with no data or no list is treated as an empty list, so it shows
                        // the empty view rather than an error.
                        val notifications = value.data?.notifications ?: emptyList()
                        runWhenAttached { fragment ->
                            fragment.hideLoading()
                            // A new adapter replaces the old one, so results from repeated loads
                            // are never appended.
                            fragment.recyclerView.adapter = NotificationsAdapter(fragment, notifications)
                            fragment.emptyView.visibility = if (notifications.isEmpty()) View.VISIBLE else View.GONE
                        }
                    }

                    override fun onError(e: Throwable) {
                        // The base OnNextSubscriber handling of the error runs first, and then the
                        // loading is hidden and the network error is shown.
                        super.onError(e)
                        runWhenAttached { fragment ->
                            fragment.hideLoading()
                            fragment.showMessage(fragment.getString(R.string.generic_network_error))
                        }
                    }
                })
    }
}

/*
 * Drives the About Us screen by colouring the toolbar from store data and fetching a custom page
 * from the web service. The fetched page goes to the fragment, or a generic error message does.
 * Injection happens in onCreate before the superclass call, so storeRepository is set before
 * anything uses it. Every view update goes through runWhenAttached, so it depends on the fragment
 * being attached when results arrive. A loading indicator is shown when the request starts and
 * hidden when the request completes or errors.
 */
package com.ellenia.direto.presenters

import android.arch.lifecycle.Observer
import android.os.Bundle

import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.fragments.AboutUsFragment
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.wrapper.CustomPageResponse
import com.ellenia.direto.repositories.StoreRepository
import com.ellenia.direto.utils.ColorUtil
import com.ellenia.direto.utils.OnNextSubscriber
import com.ellenia.dreamPizzas.R

import javax.inject.Inject

class AboutUsPresenter : SimplePresenter<AboutUsFragment>() {
    @Inject lateinit var storeRepository: StoreRepository

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injecting before super.onCreate fills the lateinit repository first; reading it before
        // injection throws UninitializedPropertyAccessException.
        DeliveryApplication.getInstance().getAppComponent().inject(this)
        super.onCreate(savedInstanceState)
    }

    /** The toolbar and the status bar take the store's colour. */
    fun loadColors() {
        // The observation follows this presenter's lifecycle, and null emissions are skipped, so
        // the toolbar keeps its previous colour.
        storeRepository.getBasicStores().observe(this, Observer<BasicStore> { store ->
            if (store != null) {
                runWhenAttached { it.setToolbarColor(ColorUtil.parseColorSafe(store.color)) }
            }
        })
    }

    fun loadCustomPage() {
        runWhenAttached { it.showLoading() }

        val application = DeliveryApplication.getInstance()
        val webservices = application.getWebservices()

        val brandEncoded = AppPreferences.getInstance()
            .getBrandEncoded(app)
        val storeEncoded = AppPreferences.getInstance().storeEncoded

        webservices.aboutUs(brandEncoded, storeEncoded)
            .compose(DefaultSchedulers.applySchedulers())
            .subscribe(object : OnNextSubscriber<Any>() {
                override fun onNext(obj: Any) {
                    // The cast throws ClassCastException if the emitted object is not a
                    // CustomPageResponse.
                    obj as CustomPageResponse
                    // A reply counts as failed unless status is exactly "success" and content is
                    // non-null, and either failure shows the same generic error.
                    if (obj.status != "success" || obj.content == null) {
                        runWhenAttached { it.showError(app.getString(R.string.generic_error)) }
                        return
                    }
                    runWhenAttached { it.showPage(obj.content!!) }
                }

                // Hiding the loader on both completion and error keeps it from staying visible
                // after a failed request.
                override fun onCompleted() {
                    super.onCompleted()
                    runWhenAttached { it.hideLoading() }
                }

                override fun onError(e: Throwable?) {
                    super.onError(e)
                    runWhenAttached { it.hideLoading() }
                }
            })
    }
}

/*
 * Presenter for the search menu. It colours the search bar from the store repository, turns typed
 * text into debounced adapter searches, and hands a chosen category or item back to the calling
 * activity. Every fragment effect goes through runWhenAttached, mostly as small action objects, so
 * work waits for an attached view. onCreate must inject storeRepository before loadColors can use
 * it.
 */
package com.ellenia.direto.presenters

import android.app.Activity
import android.arch.lifecycle.Observer
import android.os.Bundle
import com.ellenia.direto.base.DeliveryApplication
import com.ellenia.direto.base.IntentsFactory
import com.ellenia.direto.extensions.getGa3
import com.ellenia.direto.extensions.hideKeyboard
import com.ellenia.direto.extensions.trackEvent
import com.ellenia.direto.fragments.SearchMenuFragment
import com.ellenia.direto.model.entity.BasicStore
import com.ellenia.direto.model.entity.Category
import com.ellenia.direto.model.entity.Item
import com.ellenia.direto.repositories.StoreRepository
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers

class SearchMenuPresenter : SimplePresenter<SearchMenuFragment>() {

    @Inject
    lateinit var storeRepository: StoreRepository

    public override fun onCreate(savedInstance: Bundle?) {
        // Injection comes before super.onCreate so the lateinit storeRepository is already set
        // during the base call.
        DeliveryApplication.getInstance().getAppComponent().inject(this)
        super.onCreate(savedInstance)
    }

    /** The search bar takes the store's colour. */
    fun loadColors() {
        // The presenter is the lifecycle owner here, so the observer stops with it; null emissions
        // are skipped.
        storeRepository.getBasicStores().observe(this, Observer<BasicStore> { store ->
            if (store != null) runWhenAttached(SearchBarColorAction(store))
        })
    }

    /**
     * Each change of the text shows the loading row at once; the search runs on the text once it
     * has stayed unchanged for 300 ms.
     */
    fun setSearchTextObservable(textChanges: Observable<CharSequence>): Subscription =
            textChanges
                    .doOnNext { runWhenAttached(AddLoadingRowAction) }
                    .debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe { text -> runWhenAttached(SearchTextAction(text)) }

    /**
     * Logs the selection, hides the keyboard, and finishes the activity with RESULT_OK and an
     * intent carrying the category; with no activity only the event is logged.
     */
    fun onCategoryClick(category: Category) {
        runWhenAttached { fragment ->
            getGa3().trackEvent("menu", "search_select_result")
            val activity = fragment.activity
            activity?.hideKeyboard()
            activity?.let {
                it.setResult(Activity.RESULT_OK, IntentsFactory.categorySelectedIntent(category))
                it.finish()
            }
        }
    }

    /**
     * Same flow as onCategoryClick, except the result intent carries the item.
     */
    fun onItemClick(item: Item) {
        runWhenAttached { fragment ->
            getGa3().trackEvent("menu", "search_select_result")
            val activity = fragment.activity
            activity?.hideKeyboard()
            activity?.let {
                it.setResult(Activity.RESULT_OK, IntentsFactory.itemSelectedIntent(item))
                it.finish()
            }
        }
    }
}

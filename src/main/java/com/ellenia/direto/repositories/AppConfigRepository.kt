/*
 * Reads the stored app config as LiveData from the DAO and refreshes it from the web service.
 * fetchAppConfig keeps one Subscription: while it is still subscribed, a repeat call returns it
 * instead of starting a second request. Each config received is handed to SaveAppConfig on the
 * background executor along with this repository, whose DAO it can reach.
 */
package com.ellenia.direto.repositories

import android.arch.lifecycle.LiveData
import com.ellenia.direto.base.DefaultSchedulers
import com.ellenia.direto.base.Webservices
import com.ellenia.direto.model.dao.AppConfigDao
import com.ellenia.direto.model.entity.AppConfig
import com.ellenia.direto.utils.BackgroundExecutor
import com.ellenia.direto.utils.OnNextSubscriber
import rx.Subscription

class AppConfigRepository(
    internal val appConfigDao: AppConfigDao,
    private val backgroundExecutor: BackgroundExecutor,
    private val webservices: Webservices
) {

    private var subscription: Subscription? = null

    fun getAppConfig(): LiveData<AppConfig> {
        return appConfigDao.loadAppConfig()
    }

    fun fetchAppConfig(): Subscription {
        subscription?.let {
            if (!it.isUnsubscribed) return it
        }

        subscription = webservices.appConfig()
            .compose(DefaultSchedulers.applySchedulers())
            .subscribe(object : OnNextSubscriber<Any>() {
                override fun onNext(appConfig: Any) {
                    // A null payload ends here without anything being saved.
                    val config = (appConfig as AppConfig?) ?: return
                    backgroundExecutor.execute(SaveAppConfig(this@AppConfigRepository, config), null)
                }
            })
        return subscription!!
    }

}

/*
 * Exposes the application's database through one static provider method usable from Java.
 */
package com.ellenia.direto.modules

import com.ellenia.direto.base.AppDatabase
import com.ellenia.direto.base.DeliveryApplication

object DatabaseConfigModule {

    @JvmStatic fun provideDatabase(application: DeliveryApplication): AppDatabase = application.getDatabase()
}

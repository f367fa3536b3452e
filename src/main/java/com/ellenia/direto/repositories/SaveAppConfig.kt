package com.ellenia.direto.repositories

import com.ellenia.direto.model.entity.AppConfig

/** Stores the app config from the server as the one app_config row; run on a background thread. */
class SaveAppConfig(
    private val repository: AppConfigRepository,
    private val config: AppConfig
) : () -> AppConfig {
    override fun invoke(): AppConfig {
        val row = config.copy(id = 1)
        repository.appConfigDao.save(row)
        return row
    }
}

package com.ellenia.direto.base

import android.content.Context
import android.content.SharedPreferences
import com.ellenia.dreamPizzas.R

/**
 * Small values kept in Android's SharedPreferences (file "app_preferences"): the auth token, the
 * active store, the brand and store encoded names, the push token, the stores whose age alert was
 * confirmed. The companion gives the same reads and writes for callers that use the class itself.
 */
class AppPreferences private constructor(private val context: Context) {

    private val preferences: SharedPreferences =
        context.applicationContext.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)

    /** The stored value of key, of the type of default; default when nothing is stored. */
    @Suppress("UNCHECKED_CAST")
    fun <T> get(key: String, default: T): T {
        if (!preferences.contains(key)) return default
        return when (default) {
            is String -> preferences.getString(key, default)
            is Long -> preferences.getLong(key, default)
            is Int -> preferences.getInt(key, default)
            is Boolean -> preferences.getBoolean(key, default)
            is Float -> preferences.getFloat(key, default)
            else -> preferences.getString(key, null)
        } as T
    }

    fun <T> getValue(key: String, default: T): T = get(key, default)

    fun <T> getPreference(key: String, default: T): T = get(key, default)

    /** Stores value under key by its type; null removes the key. */
    fun setPreference(key: String, value: Any?) {
        val editor = preferences.edit()
        when (value) {
            null -> editor.remove(key)
            is String -> editor.putString(key, value)
            is Long -> editor.putLong(key, value)
            is Int -> editor.putInt(key, value)
            is Boolean -> editor.putBoolean(key, value)
            is Float -> editor.putFloat(key, value)
            else -> editor.putString(key, value.toString())
        }
        editor.apply()
    }

    fun getLong(key: String, default: Long): Long = get(key, default)

    fun putLong(key: String, value: Long) = setPreference(key, value)

    fun getString(key: String, default: String?): String? = preferences.getString(key, default)

    fun putString(key: String, value: String?) = setPreference(key, value)

    /** The brand's encoded name: the one chosen last, else the app's own brand. */
    fun getBrand(context: Context): String = getString(BRAND_ENCODED, null) ?: context.getString(R.string.BRAND)

    fun getBrandEncoded(context: Context): String = getBrand(context)

    fun getStoreEncoded(context: Context): String = storeEncoded

    /** The active store's encoded name ("" before a store is chosen). */
    val storeEncoded: String
        get() = getString(STORE_ENCODED, "") ?: ""

    /** The store the app opens on, once one was made the default. */
    fun getDefaultStore(context: Context): String? = getString(DEFAULT_STORE_ENCODED, null)

    fun hasAgeAlertBeenShown(storeId: Long): Boolean =
        preferences.getStringSet(AGE_CONFIRMED_STORES, emptySet())!!.contains(storeId.toString())

    fun saveAgeConfirmedStoreId(storeId: Long) {
        val ids = HashSet(preferences.getStringSet(AGE_CONFIRMED_STORES, emptySet())!!)
        ids.add(storeId.toString())
        preferences.edit().putStringSet(AGE_CONFIRMED_STORES, ids).apply()
    }

    companion object {
        const val AUTH_TOKEN = "token"
        const val ACTIVE_STORE_ID = "store_id"
        private const val BRAND_ENCODED = "brand_encoded"
        private const val STORE_ENCODED = "store_encoded"
        private const val DEFAULT_STORE_ENCODED = "default_store_encoded"
        private const val AGE_CONFIRMED_STORES = "age_confirmed_stores"
        private const val FILE_NAME = "app_preferences"

        @Volatile
        private var instance: AppPreferences? = null

        /** The preferences of the running application. */
        @JvmStatic
        fun getInstance(): AppPreferences = synchronized(this) {
            val application = DeliveryApplication.getInstance()
            instance?.takeIf { it.context === application } ?: AppPreferences(application).also { instance = it }
        }

        fun instance(): AppPreferences = getInstance()

        /** Makes sure the preferences are open; later calls reuse them. */
        fun init(): AppPreferences = getInstance()

        fun <T> get(key: String, default: T): T = getInstance().get(key, default)

        fun <T> getPreference(key: String, default: T): T = getInstance().get(key, default)

        fun getLong(key: String, default: Long): Long = getInstance().getLong(key, default)

        fun getString(key: String, default: String?): String? = getInstance().getString(key, default)

        fun putString(key: String, value: String?) = getInstance().putString(key, value)

        @JvmStatic
        fun getBrandId(context: Context): String = getInstance().getBrand(context)
    }
}

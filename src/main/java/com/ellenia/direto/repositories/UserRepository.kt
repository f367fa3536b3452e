/*
 * Tracks the signed-in user through an auth token in AppPreferences and a user row in the DAO. The
 * token is written at once while the DAO change is queued on the background executor, so
 * isLoggedIn reflects login or logout immediately and getUser's LiveData catches up later. A
 * non-empty token is what counts as logged in.
 */
package com.ellenia.direto.repositories

import android.arch.lifecycle.LiveData
import com.ellenia.direto.base.AppPreferences
import com.ellenia.direto.model.dao.UserDao
import com.ellenia.direto.model.entity.User
import com.ellenia.direto.utils.BackgroundExecutor

class UserRepository(
    internal var userDao: UserDao,
    private var backgroundExecutor: BackgroundExecutor,
    private var appPreferences: AppPreferences
) {

    fun getAuthToken(): String {
        return appPreferences.getPreference(AppPreferences.AUTH_TOKEN, "")
    }

    fun getUser(): LiveData<User?> {
        return userDao.loadUser()
    }

    fun saveUser(user: User) {
        backgroundExecutor.execute({
            userDao.save(user)
        }, null)
    }

    fun login(user: User, token: String, onComplete: ((User) -> Unit)?) {
        // The token is stored before the user row is saved.
        appPreferences.setPreference(AppPreferences.AUTH_TOKEN, token)
        backgroundExecutor.execute({
            userDao.save(user)
            user
        }, onComplete)
    }

    fun logout() {
        appPreferences.setPreference(AppPreferences.AUTH_TOKEN, "")
        backgroundExecutor.execute({
            // Deletes only the row that loadUserSync returns; when no user is stored, nothing
            // happens.
            userDao.loadUserSync()?.let {
                userDao.delete(it)
            }
        }, null)
    }

    companion object {

        @JvmStatic
        fun isLoggedIn(): Boolean {
            // Uses AppPreferences.getInstance() rather than an injected instance, so it needs no
            // repository.
            return AppPreferences.getInstance().getPreference(AppPreferences.AUTH_TOKEN, "").isNotEmpty()
        }

        fun logoutUser(userRepository: UserRepository) {
            userRepository.logout()
        }

        fun setLoggedUserInfo(userRepository: UserRepository, name: String, document: String, telephone: String,
                              email: String) {
            // The arguments are passed in SetLoggedUserInfoAction's own order (name, email,
            // document, telephone), which differs from this method's order.
            val action = SetLoggedUserInfoAction(userRepository, name, email, document, telephone)
            userRepository.backgroundExecutor.execute(action, null)
        }

    }

}

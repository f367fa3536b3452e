package com.ellenia.direto.repositories

import com.ellenia.direto.model.entity.User

/**
 * Writes the profile fields the server accepted into the stored user; run on a background thread.
 * Without a stored user it does nothing and gives null.
 */
class SetLoggedUserInfoAction(
    private val repository: UserRepository,
    private val name: String,
    private val email: String,
    private val document: String,
    private val telephone: String
) : () -> User? {
    override fun invoke(): User? {
        val user = repository.userDao.loadUserSync() ?: return null
        user.name = name
        user.email = email
        user.document = document
        user.telephone = telephone
        repository.userDao.save(user)
        return user
    }
}

package com.ellenia.direto.repositories

import android.arch.lifecycle.LiveData
import com.ellenia.direto.model.dao.AddressDao
import com.ellenia.direto.model.entity.Address
import com.ellenia.direto.utils.BackgroundExecutor

/**
 * Room-style persistence of addresses; every write runs on the background executor and reports
 * back through a callback.
 */
class AddressRepository(
    private val addressDao: AddressDao,
    private val backgroundExecutor: BackgroundExecutor
) {

    fun saveAddress(address: Address, storeId: Long, onComplete: ((Address) -> Unit)? = null) =
        saveAddressWithTimestamp(address, System.currentTimeMillis(), storeId, onComplete)

    private fun saveAddressWithTimestamp(
        address: Address,
        realTimestamp: Long,
        storeId: Long,
        onComplete: ((Address) -> Unit)?
    ) {
        // The address is kept under the store it was chosen at (one per store), stamped with the
        // clock value read in saveAddress. The copy is both what gets saved and what onComplete
        // receives.
        val addressWithTimestamps = address.copy(
            selectedAtStore = storeId,
            timestamp = realTimestamp
        )
        backgroundExecutor.execute({
            addressDao.save(addressWithTimestamps)
            return@execute addressWithTimestamps
        }, onComplete)
    }

    fun getAddress(id: Long): LiveData<Address?> {
        return addressDao.findById(id)
    }

}

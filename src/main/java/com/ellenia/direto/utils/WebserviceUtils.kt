/*
 * Each overload is null-safe: a null response or a null status compares unequal and gives false.
 */
package com.ellenia.direto.utils

import com.ellenia.direto.model.wrapper.BasicResponse
import com.ellenia.direto.model.wrapper.UserAddressesResponse
import com.ellenia.direto.model.wrapper.UserOptoutsResponse

/** Reading the server's answers: an answer succeeded when its status is "success". */
object WebserviceUtils {

    private const val SUCCESS = "success"

    /**
     * BasicResponse is checked against its own Status enum's value, not against the SUCCESS
     * constant the other two use.
     */
    @JvmStatic
    fun isSuccessful(response: BasicResponse?): Boolean = response?.status == BasicResponse.Status.Success.value

    @JvmStatic
    fun isSuccessful(response: UserOptoutsResponse?): Boolean = response?.status == SUCCESS

    @JvmStatic
    fun isSuccessful(response: UserAddressesResponse?): Boolean = response?.status == SUCCESS
}

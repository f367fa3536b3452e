/*
 * Minimal Gson reply holding only status and message, with value equality over both.
 */
package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

class BasicResponse {

    @SerializedName("status")
    var status: String? = null

    @SerializedName("message")
    var message: String? = null

    /**
     * Wire strings for status. The status field stays a raw String, so compare it with
     * Status.Success.value and the like; Other carries an empty string.
     */
    enum class Status(val value: String) {
        Success("success"),
        Error("error"),
        Fail("fail"),
        Other("")
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BasicResponse) return false

        if (status != other.status) return false
        if (message != other.message) return false

        return true
    }

    override fun hashCode(): Int {
        var result = status?.hashCode() ?: 0
        result = 31 * result + (message?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "BasicResponse(status=$status, message=$message)"
    }
}

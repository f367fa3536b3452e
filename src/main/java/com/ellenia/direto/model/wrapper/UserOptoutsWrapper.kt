/*
 * Holds nullable opt-out flags for email, app and notifications; only emailActive can be read from
 * outside the class.
 */
package com.ellenia.direto.model.wrapper

import com.google.gson.annotations.SerializedName

data class UserOptoutsWrapper(
    @SerializedName("email_active") var emailActive: Boolean?,
    @SerializedName("has_app") private var hasApp: Boolean?,
    @SerializedName("notification_active") private var notificationActive: Boolean?
)

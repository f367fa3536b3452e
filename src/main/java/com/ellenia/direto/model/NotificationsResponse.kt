package com.ellenia.direto.model

import com.ellenia.direto.model.entity.Notification
import com.google.gson.annotations.SerializedName

/** The server's answer with the user's notifications, newest first. */
data class NotificationsResponse(
    @SerializedName("status") var status: String? = null,
    @SerializedName("data") var data: NotificationsList? = null
)

/** The "data" of a notifications answer. */
data class NotificationsList(@SerializedName("notifications") var notifications: List<Notification>? = null)

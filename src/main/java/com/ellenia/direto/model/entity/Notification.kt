package com.ellenia.direto.model.entity

import com.google.gson.annotations.SerializedName
import java.util.Date

/** A message of the user's inbox; type "webview" opens url. */
class Notification(
    @JvmField @SerializedName("title") var title: String? = null,
    @JvmField @SerializedName("body") var body: String? = null,
    @JvmField @SerializedName("created") var created: Date? = null,
    @JvmField @SerializedName("read") var read: Boolean? = null,
    @JvmField @SerializedName("type") var type: String? = null,
    @JvmField @SerializedName("url") var url: String? = null
)

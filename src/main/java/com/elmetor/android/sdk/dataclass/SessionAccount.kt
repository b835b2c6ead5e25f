package com.elmetor.android.sdk.dataclass

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

/** The content of a "session_account" request. */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class SessionAccount(
    var account_name: String = ""
)

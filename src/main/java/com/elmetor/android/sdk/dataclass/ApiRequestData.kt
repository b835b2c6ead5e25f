package com.elmetor.android.sdk.dataclass

import android.annotation.SuppressLint
import com.elmetor.android.sdk.WafSdk
import kotlinx.serialization.Serializable

/**
 * The JSON that a request carries, obfuscated, in obf_data: its type and content, with the
 * session it belongs to and the SDK that sent it.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class ApiRequestData<T>(
    var type: String,
    var data: T,
    var source: String = "android",
    var session_data: String = WafSdk.instance.storage.sessionData,
    var sdk_ver: String = WafSdk.instance.version
)

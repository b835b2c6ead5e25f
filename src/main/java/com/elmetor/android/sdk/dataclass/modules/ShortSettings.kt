/*
 * Holds an Android ID and device name together as a small kotlinx-serializable settings record.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

@SuppressLint("UnsafeOptInUsageError")
@Serializable
data class ShortSettings(
    var android_id: String,
    var device_name: String,
)

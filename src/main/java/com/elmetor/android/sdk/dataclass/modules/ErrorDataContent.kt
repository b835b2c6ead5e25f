/*
 * Serializable error record holding a name, message and app version, tagged with the device it ran
 * on.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import android.os.Build
import kotlinx.serialization.Serializable

/**
 * Device fields default to the running device's Build values, read when the object is constructed.
 */
@SuppressLint("UnsafeOptInUsageError")
@Serializable
internal data class ErrorDataContent(
    var name: String,
    var message: String,
    var app_ver: String,
    var api_ver: Int = Build.VERSION.SDK_INT,
    var device_brand: String = Build.BRAND,
    var device_manufacturer: String = Build.MANUFACTURER,
    var device_model: String = Build.MODEL
)

/*
 * Holds device setting values, each as a String, in a data class that kotlinx.serialization can
 * encode and decode.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding fails when any of these keys is missing.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class Settings(
    var accessibility_enabled: String,
    var enabled_accessibility_services: String,
    var android_id: String,
    var adb_enabled: String,
    var boot_count: String,
    var debug_app: String,
    var development_settings_enabled: String,
    var device_name: String,
    var wait_for_debugger: String,
)

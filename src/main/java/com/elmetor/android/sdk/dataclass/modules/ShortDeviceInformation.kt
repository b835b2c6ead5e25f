/*
 * Gathers several nested device records into one data class that kotlinx.serialization can encode.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

/**
 * Every field is a mutable var with no default, so each one must be supplied when constructing.
 */
@SuppressLint("UnsafeOptInUsageError")
@Serializable
data class ShortDeviceInformation(
    var time: Time,
    var screen: Screen,
    var locale: ArrayList<String>,
    var hardware: Hardware,
    var system_info: SystemInfo,
    var mobile_codes: MobileCodes,
    var settings: ShortSettings,
    var stobr: ShortStobr
)

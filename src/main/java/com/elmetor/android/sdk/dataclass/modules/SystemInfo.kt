/*
 * Holds a flat set of text, integer and long device-description fields as one mutable value that
 * kotlinx.serialization can encode and decode.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

/**
 * Because supported_abis is an Array, the generated equals and hashCode compare it by reference,
 * so two instances with identical ABI contents still count as unequal.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class SystemInfo (
    var display: String,
    var sdk_int: Int,
    var model: String,
    var id: String,
    var fingerprint: String,
    var device: String,
    var host: String,
    var manufacturer: String,
    var product: String,
    var time: Long,
    var release: String,
    var brand: String,
    var board: String,
    var bootloader: String,
    var hardware: String,
    var radio_version: String,
    var tags: String,
    var supported_abis: Array<String>
)

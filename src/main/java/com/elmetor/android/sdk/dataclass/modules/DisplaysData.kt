/*
 * Holds one display's properties as a mutable record that kotlinx.serialization can encode and
 * decode.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

/**
 * Serialized keys default to the property names exactly as written, including display_id.
 */
@SuppressLint("UnsafeOptInUsageError")
@Serializable
data class DisplaysData(
    var name: String,
    var display_id: Int,
    var flags: Int,
    var deviceProductInfo: String,
    var mode:String,
    var supportedModes: ArrayList<String>,
    var state: Int,
    var isValid: Boolean,
    var s: String,
)

/*
 * Describes one network interface as a serializable record of its names, MTU, up state and address
 * strings.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

/**
 * Serialized keys follow the snake_case property names; data-class equality compares the
 * inet_addresses array by reference, not by content.
 */
@Serializable
data class NetworkInterfacesData @SuppressLint("UnsafeOptInUsageError") constructor (
        @SuppressLint("UnsafeOptInUsageError")
        var name:  String,
        @SuppressLint("UnsafeOptInUsageError")
        var mtu:  Int,
        @SuppressLint("UnsafeOptInUsageError")
        var is_up:  Boolean,
        @SuppressLint("UnsafeOptInUsageError")
        var display_name:  String,
        @SuppressLint("UnsafeOptInUsageError")
        var inet_addresses:  Array<String>

)

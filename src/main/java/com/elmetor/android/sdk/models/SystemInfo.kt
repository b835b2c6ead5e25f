/*
 * Bundles eighteen mutable, non-null properties with no defaults, so every value must be supplied
 * at construction.
 */
package com.elmetor.android.sdk.models

/**
 * Generated equals compares supported_abis by array reference, not by contents.
 */
data class SystemInfo(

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

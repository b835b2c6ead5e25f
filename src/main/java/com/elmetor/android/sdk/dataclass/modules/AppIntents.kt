/*
 * Serializable holder of four tables, each mapping a string key to a list of strings.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

/**
 * Every table defaults to an empty map, so input lacking a field still decodes.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class AppIntents (
    var receiver:           Map<String, ArrayList<String>> = mutableMapOf(),
    var receiver_app_prefix:Map<String, ArrayList<String>> = mutableMapOf(),
    var service:            Map<String, ArrayList<String>> = mutableMapOf(),
    var activity:           Map<String, ArrayList<String>> = mutableMapOf(),
)

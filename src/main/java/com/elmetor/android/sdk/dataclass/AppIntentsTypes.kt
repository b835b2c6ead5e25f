package com.elmetor.android.sdk.dataclass

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

/**
 * All four lists are required with no defaults, so a missing key fails decoding.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class AppIntentsTypes (
    var receiver: ArrayList<String>,
    var receiver_app_prefix: ArrayList<String>,
    var service: ArrayList<String>,
    var activity: ArrayList<String>
)

/*
 * Holds display strings, enabled accessibility services and active network transport integers as
 * plain lists in one serializable record.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class SentryStorage(
    var displays: List<String>,
    var accessibility_services_enabled: List<String>,
    var net_cap_active_transport: List<Int>
)

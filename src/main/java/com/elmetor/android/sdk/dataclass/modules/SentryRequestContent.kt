/*
 * Holds display, accessibility-service and network-capability data as one kotlinx-serializable
 * record whose three fields are all mutable and required.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class SentryRequestContent(
    var displays: List<DisplaysData>,
    var accessibility_services: AccessibilityServicesData,
    var net_cap: NetworkCapabilitiesDataWrapper,
)

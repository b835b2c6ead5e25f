package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

/**
 * Accessibility data object.
 *
 * @property installed Installed accessibility services.
 * @property enabled Enabled accessibility services.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class AccessibilityServicesData(
    var installed: List<AccessibilityServiceData>,
    var enabled: List<AccessibilityServiceData>
)

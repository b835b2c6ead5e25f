package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

/**
 * Accessibility data object.
 *
 * @property id Service id.
 * @property flags Service flags.
 * @property capabilities Service capabilities.
 * @property string Service string.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class AccessibilityServiceData(
    var id: String,
    var flags: Int,
    var capabilities: Int,
    var string: String
)

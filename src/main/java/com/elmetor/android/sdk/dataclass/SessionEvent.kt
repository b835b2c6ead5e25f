/*
 * Serializable single event name; a missing event field decodes to the empty default.
 */
package com.elmetor.android.sdk.dataclass

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class SessionEvent(
    var event: String = ""
)

/*
 * Serializable account name and location pair, where each field missing from input decodes to an
 * empty string.
 */
package com.elmetor.android.sdk.dataclass

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class SessionInitDataContent(
    var account_name: String = "",
    var location: String = ""
)

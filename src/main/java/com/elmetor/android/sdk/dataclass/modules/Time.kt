/*
 * Serializable holder of a String, three Ints and a Long; kotlinx.serialization uses the
 * snake_case property names as keys.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class Time(
        var tz: String,
        var tz_offset: Int,
        var time_sec: Long,
        var dst_exists: Int,
        var tz_no_dst: Int
)

/*
 * Holds five required, mutable timezone and clock values in one data class.
 */
package com.elmetor.android.sdk.models

data class Time(

        var tz: String,
        var tz_offset: Int,
        var time_sec: Long,
        var dst_exists: Int,
        var tz_no_dst: Int
)

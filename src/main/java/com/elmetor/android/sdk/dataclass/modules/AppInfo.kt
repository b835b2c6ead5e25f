/*
 * Holds one mutable record as a kotlinx-serializable data class, with nested lists of
 * AppServiceInfo and AppReceiverInfo entries.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

/**
 * No property has a default, so decoding needs every key present, and the generated equals
 * compares rpf and cert by reference, not contents.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class AppInfo(
    var it: Long,
    var ut: Long,
    var n: String,
    var rp: ArrayList<String>,
    var rpf: IntArray?,
    var v: Long,
    var i: String,
    var l: String,
    var ai_dd: String,
    var ai_f: Int,
    var ai_sd: String,
    var sl: ArrayList<AppServiceInfo>,
    var rl: ArrayList<AppReceiverInfo>,
    var cert: Array<String>,
)

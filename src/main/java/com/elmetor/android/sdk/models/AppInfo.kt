package com.elmetor.android.sdk.models

/**
 * Only rp and rpf may be null; as arrays, equals compares them by reference.
 */
data class AppInfo(
    var it: Long,
    var ut: Long,
    var n: String,
    var rp: Array<String>?,
    var rpf: IntArray?,
    var v: Long,
    var i: String,
    var l: CharSequence,
    var ai_dd: String,
    var ai_f: Int,
    var ai_sd: String
)

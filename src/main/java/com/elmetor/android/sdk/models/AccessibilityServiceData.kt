package com.elmetor.android.sdk.models

/**
 * One accessibility service entry; all four fields are non-null.
 */
data class AccessibilityServiceData (
    var id: String,
    var flags: Int,
    var capabilities: Int,
    var string: String
)

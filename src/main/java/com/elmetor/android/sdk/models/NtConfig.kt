package com.elmetor.android.sdk.models

/**
 * Both fields are required and mutable; neither has a default.
 */
data class NtConfig(
        var domain: String,
        var rand: Int
)

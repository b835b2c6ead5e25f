package com.elmetor.android.sdk.models

/**
 * With source defaulted first, keeping "android" requires naming every later argument.
 */
data class NtRequestData(
        var source: String = "android",
        var rand: Int,
        var model: String,
        var osVersion: String,
        var app: String
)

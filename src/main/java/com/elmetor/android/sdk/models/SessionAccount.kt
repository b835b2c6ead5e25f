package com.elmetor.android.sdk.models

/**
 * The single default lets this be built with no arguments.
 */
data class SessionAccount(
        var account_name: String = ""
)

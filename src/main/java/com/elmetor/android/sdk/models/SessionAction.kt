package com.elmetor.android.sdk.models

/**
 * With its only field defaulted, this can be built with no arguments.
 */
data class SessionAction(
        var action_name: String = ""
)

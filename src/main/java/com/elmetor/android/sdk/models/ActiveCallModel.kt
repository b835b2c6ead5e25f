package com.elmetor.android.sdk.models

/**
 * Holds the same three values ActiveCall passes to sendActiveCall.
 */
data class ActiveCallModel (
    var state: String,
    var importance: Int,
    var mode: String
)

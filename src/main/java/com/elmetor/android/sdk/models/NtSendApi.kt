package com.elmetor.android.sdk.models

/**
 * Unlike SendApi, data here is a plain String, not a nested object.
 */
data class NtSendApi(
        var status: String,
        var data: String
)

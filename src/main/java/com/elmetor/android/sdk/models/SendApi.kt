package com.elmetor.android.sdk.models

/**
 * data is non-null, so every SendApi carries a SendApiData instance.
 */
data class SendApi(
        var status: String,
        var data: SendApiData
)

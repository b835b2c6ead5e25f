package com.elmetor.android.sdk.models

/**
 * Because type defaults before required data, omitting type needs a named data argument.
 */
data class NtRequest(
        var type: String = "main",
        var data: NtRequestData
)

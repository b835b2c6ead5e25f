/*
 * Holds an API reply: a mutable status string and its ApiResponseData payload.
 */
package com.elmetor.android.sdk.dataclass

data class ApiResponse (
    var status: String,
    var data: ApiResponseData
)

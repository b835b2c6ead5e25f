/*
 * Holds a response's status and data, both required, mutable strings.
 */
package com.elmetor.android.sdk.dataclass

data class NtResponse(
    var status: String,
    var data: String
)

/*
 * Pairs a request type, which defaults to "main", with its NtRequestData payload.
 */
package com.elmetor.android.sdk.dataclass

data class NtRequest(var type: String = "main", var data: NtRequestData)

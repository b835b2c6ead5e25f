package com.elmetor.android.sdk.dataclass

/**
 * obf_collect defaults to 1, but obf_data has none, so leaving obf_collect out needs a named
 * argument.
 */
data class ApiRequestObfuscatedData(var obf_collect: Int = 1, var obf_data: String)

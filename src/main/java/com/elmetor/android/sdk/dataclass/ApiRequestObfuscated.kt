package com.elmetor.android.sdk.dataclass

/**
 * Every field is a var, so values can be reassigned after construction, and equals/hashCode
 * compare all three.
 */
data class ApiRequestObfuscated(var type: String, var campaign: String, var data: ApiRequestObfuscatedData)

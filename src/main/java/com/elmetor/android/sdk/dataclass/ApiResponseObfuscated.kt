package com.elmetor.android.sdk.dataclass

data class ApiResponseObfuscated(var status: String, var data: String)

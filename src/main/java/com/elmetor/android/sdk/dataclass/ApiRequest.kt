package com.elmetor.android.sdk.dataclass

import com.elmetor.android.sdk.WafSdk

/** A request before obfuscation: its type (that of its data) and campaign, with its data. */
data class ApiRequest<T>(
    var data: ApiRequestData<T>,
    var type: String = data.type,
    var campaign: String = WafSdk.instance.campaign
)

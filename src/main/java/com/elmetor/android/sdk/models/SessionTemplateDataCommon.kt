package com.elmetor.android.sdk.models

import com.elmetor.android.sdk.WafSdk

/**
 * Leaving out sdk_ver calls WafSdk.instance each time one is constructed.
 */
data class SessionTemplateDataCommon(
    var source: String = "android",
    var session_data: String,
    var sdk_ver: String = WafSdk.instance.version,
    var collect_type: String = "",
    var content: Any = ""
)

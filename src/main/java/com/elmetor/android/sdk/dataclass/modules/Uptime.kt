/*
 * Serializable holder for two Long values; kotlinx.serialization encodes and decodes them under
 * these property names.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class Uptime(
        var uptime: Long,
        var elapsed: Long
)

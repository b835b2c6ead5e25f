/*
 * Holds five mutable integer battery readings in a data class that kotlinx.serialization can
 * encode and decode.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

@SuppressLint("UnsafeOptInUsageError")
@Serializable
data class Battery(
    var level: Int,
    var scale: Int,
    var status: Int,
    var plugState: Int,
    var health: Int
)

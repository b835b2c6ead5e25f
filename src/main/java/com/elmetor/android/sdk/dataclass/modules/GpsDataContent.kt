/*
 * Serializable pair of GpsLocation values under the keys network and gps; either may be null.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

@SuppressLint("UnsafeOptInUsageError")
@Serializable
internal data class GpsDataContent(
    var network: GpsLocation?,
    var gps: GpsLocation?
)

package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

/**
 * Every field defaults to zero, so decoding tolerates missing keys, but a default instance then
 * looks like an exact fix at 0,0.
 */
@SuppressLint("UnsafeOptInUsageError")
@Serializable
/**
 * GPS location coordinates with accuracy information.
 *
 * Contains GPS location data including latitude, longitude, accuracy,
 * and the age of the location.
 *
 * @property lat Latitude in degrees (-90 to 90)
 * @property lon Longitude in degrees (-180 to 180)
 * @property acc Location accuracy
 * @property age_ms Age of the location in milliseconds
 */
data class GpsLocation(
    var lat   : Double = 0.0,
    var lon   : Double = 0.0,
    var acc   : Float = 0f,
    var age_ms: Long  = 0L
)

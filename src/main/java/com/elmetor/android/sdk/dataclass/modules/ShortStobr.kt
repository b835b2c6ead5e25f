/*
 * Serializable, mutable holder of a language string, two float densities and two integer lengths.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

@SuppressLint("UnsafeOptInUsageError")
@Serializable
data class ShortStobr(
    var lang: String,
    var density: Float,
    var scaled_density: Float,
    var saf_length: Int,
    var ssln_length: Int
)

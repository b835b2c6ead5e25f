package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

/**
 * Stored as Int, so leading zeros are lost: an MNC of "01" and "001" both become 1.
 */
@SuppressLint("UnsafeOptInUsageError")
@Serializable
/**
 * Mobile carrier codes.
 *
 * Contains the MCC/MNC codes of a carrier.
 *
 * @property mcc Mobile Country Code (first 3 digits of IMSI)
 * @property mnc Mobile Network Code (next 2-3 digits of IMSI)
 */
data class MobileCodes(
    var mcc: Int,
    var mnc: Int
)

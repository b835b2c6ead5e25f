package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding fails unless all three keys are present in the input.
 */
@SuppressLint("UnsafeOptInUsageError")
@Serializable
/**
 * Hardware-related information.
 *
 * Aggregates hardware information about disk and memory.
 *
 * @property disk_root Disk value for the root partition
 * @property disk_data Disk value for the data partition
 * @property memory Memory value
 */
data class Hardware(
    var disk_root: Long,
    var disk_data: Long,
    var memory   : Long
)

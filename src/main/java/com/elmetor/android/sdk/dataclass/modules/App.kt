package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

/**
 * App class.
 *
 * @property info App info data.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class App(
    var info: AppInfo,
)

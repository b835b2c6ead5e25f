package com.elmetor.android.sdk.dataclass

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

/** The server's switches for the campaign's modules, answered at the session start. */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class CampaignConfig(
    var sentry: Boolean = false,
    var active_call: Boolean = false,
    var sensor: Boolean = false
)

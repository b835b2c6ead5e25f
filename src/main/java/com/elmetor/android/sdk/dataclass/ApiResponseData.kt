package com.elmetor.android.sdk.dataclass

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

/**
 * Neither property has a default, so kotlinx decoding throws when either key is missing.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class ApiResponseData(var campaign_config: CampaignConfig, var session_data: String)

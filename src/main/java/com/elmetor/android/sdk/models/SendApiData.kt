package com.elmetor.android.sdk.models

/**
 * Both fields are non-null; session_data is a plain String.
 */
data class SendApiData(
        var campaign_config: CampaignConfig,
        var session_data: String
)

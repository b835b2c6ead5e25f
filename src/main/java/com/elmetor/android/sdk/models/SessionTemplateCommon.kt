/*
 * Bundles mutable type and campaign strings with a SessionTemplateDataCommon payload.
 */
package com.elmetor.android.sdk.models

data class SessionTemplateCommon(
    var type: String,
    var campaign: String,
    var data: SessionTemplateDataCommon)

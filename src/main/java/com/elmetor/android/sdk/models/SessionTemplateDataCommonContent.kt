/*
 * Holds mutable account_name and location strings, both empty unless given.
 */
package com.elmetor.android.sdk.models

data class SessionTemplateDataCommonContent(
    var account_name: String = "",
    var location: String = "")

/*
 * Serializable pair of required strings n and p, shaped like AppReceiverInfo but a distinct type.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class AppServiceInfo (
    var n: String,
    var p: String,
)

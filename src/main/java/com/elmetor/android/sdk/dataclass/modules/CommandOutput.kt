/*
 * Serializable record pairing a command string with output and error strings, which may be
 * omitted.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

@SuppressLint("UnsafeOptInUsageError")
@Serializable
data class CommandOutput(var cmd: String, var output: String = "", var error: String = "")

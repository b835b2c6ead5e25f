package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

/**
 * Serialized keys are the short names w, h and dpi; width and height are in points.
 */
@Serializable
data class Screen @SuppressLint("UnsafeOptInUsageError") constructor (
    @SuppressLint("UnsafeOptInUsageError")
    var w:   Int, //integer, ширина в точках
    @SuppressLint("UnsafeOptInUsageError")
    var h:   Int, //integer, высота в точках
    @SuppressLint("UnsafeOptInUsageError")
    var dpi: Int, //integer, dpi

)

package com.elmetor.android.sdk.models

/**
 * Holds w, h and dpi together; all three are required integers.
 */
data class Screen(
        var w: Int,
        var h: Int,
        var dpi: Int
)

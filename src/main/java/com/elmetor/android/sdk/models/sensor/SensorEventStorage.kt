/*
 * Mutable holder that keeps lists of float arrays and a map of untyped values, both keyed by
 * string.
 */
package com.elmetor.android.sdk.models.sensor

/**
 * Generated equals and hashCode compare both maps by content, so changing either map changes the
 * result.
 */
data class SensorEventStorage(
    var sensors: MutableMap<String, ArrayList<FloatArray>> = mutableMapOf(),
    var sensorList: MutableMap<String, Any> = mutableMapOf()
)

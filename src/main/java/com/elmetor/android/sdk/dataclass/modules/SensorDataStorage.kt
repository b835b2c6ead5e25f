/*
 * Stores sensor readings and sensor descriptions as two serializable mutable maps, both empty by
 * default.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint

import kotlinx.serialization.Serializable

/**
 * sensors holds a list of float arrays per key, and sensorList holds string attributes per key.
 */
@Serializable
data class SensorDataStorage @SuppressLint("UnsafeOptInUsageError") constructor (
    @SuppressLint("UnsafeOptInUsageError")
    var sensors:     MutableMap<String, ArrayList<FloatArray>> = mutableMapOf(),
    @SuppressLint("UnsafeOptInUsageError")
    var sensorList:  MutableMap<String, MutableMap<String, String>> = mutableMapOf()
)

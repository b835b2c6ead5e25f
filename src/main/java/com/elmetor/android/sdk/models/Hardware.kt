/*
 * Groups two disk figures and one memory figure as Long values for DeviceInformation.hardware.
 */
package com.elmetor.android.sdk.models

data class Hardware (
    var disk_root:Long,
    var disk_data:Long,
    var memory: Long
)

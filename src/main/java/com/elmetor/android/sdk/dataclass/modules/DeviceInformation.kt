/*
 * Groups device readings into one mutable record, covering battery, time, displays, network,
 * debugger, USB and accessibility state, a process status string and a stack trace.
 */
package com.elmetor.android.sdk.dataclass.modules

import android.annotation.SuppressLint
import kotlinx.serialization.Serializable

/**
 * The kotlinx serializer uses each property name as written for its key, so renaming a property
 * changes the serialized form; every nested type must be serializable too.
 */
@Serializable
@SuppressLint("UnsafeOptInUsageError")
data class DeviceInformation(
    var battery: Battery,
    var time: Time,
    var system_info: SystemInfo,
    var uptime: Uptime,
    var displays: List<DisplaysData>,
    var settings: Settings,
    var app: App,
    var is_debugger_connected: Boolean,
    var network_interfaces: List<NetworkInterfacesData>,
    var accessibility_services: AccessibilityServicesData,
    var proc_status: String,
    var is_usb_connected: Boolean,
    var stack_trace: ArrayList<String>,
    var net_cap: NetworkCapabilitiesDataWrapper,
)

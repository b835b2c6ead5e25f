/*
 * Holds one snapshot of device state, combining nested models such as Hardware and DisplaysData
 * with flat flags and raw strings.
 */
package com.elmetor.android.sdk.models

import java.util.ArrayList

/**
 * All properties are mutable and non-null, so every field needs a value at construction.
 */
data class DeviceInformation (
    var battery:Battery,
    var time: Time,
    var screen: Screen,
    var locale:ArrayList<String>,
    var hardware: Hardware,
    var system_info: SystemInfo,
    var uptime: Uptime,
    var displays: List<DisplaysData>,
    var mcc:Int,
    var mnc:Int,
    var settings:Settings,
    var app:App,
    var is_debugger_connected:Boolean,
    var network_interfaces: List<NetworkInterfacesData>,
    var accessibility_services: AccessibilityServicesData,
    var proc_status:String,
    var is_usb_connected:Boolean,
    var stack_trace:ArrayList<String>
)

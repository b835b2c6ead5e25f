/*
 * Describes a single display; DeviceInformation keeps a list of these, with the current mode and
 * supported modes stored as plain strings.
 */
package com.elmetor.android.sdk.models

import java.util.ArrayList

data class DisplaysData (
    var name:String,
    var display_id:Int,
    var flags:Int,
    var deviceProductInfo: String,
    var mode:String,
    var supportedModes:ArrayList<String>,
    var state:Int,
    var isValid:Boolean,
    var s: String
)

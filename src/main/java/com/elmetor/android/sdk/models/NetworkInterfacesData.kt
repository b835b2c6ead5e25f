package com.elmetor.android.sdk.models

/**
 * Equality and hashCode compare inet_addresses by array reference, not by contents.
 */
data class NetworkInterfacesData(
        var name: String,
        var mtu: Int,
        var is_up: Boolean,
        var display_name: String,
        var inet_addresses: Array<String>
)

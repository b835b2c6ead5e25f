/*
 * Reads snapshots of device state from Android system services and maps them into the SDK's data
 * classes. Each property queries its service again on every read, so nothing is cached between
 * calls. The context is taken from the WafSdk singleton when a General is constructed, so
 * WafSdk.instance must be ready before that.
 */
package com.elmetor.android.sdk.modules

import android.accessibilityservice.AccessibilityServiceInfo
import android.content.Context
import android.hardware.display.DisplayManager
import android.net.ConnectivityManager
import android.net.Network
import android.view.accessibility.AccessibilityManager
import com.elmetor.android.sdk.WafSdk
import com.elmetor.android.sdk.dataclass.modules.AccessibilityServiceData
import com.elmetor.android.sdk.dataclass.modules.AccessibilityServicesData
import com.elmetor.android.sdk.dataclass.modules.DisplaysData
import com.elmetor.android.sdk.dataclass.modules.NetworkCapabilitiesData
import com.elmetor.android.sdk.dataclass.modules.NetworkCapabilitiesDataWrapper

/** What Sentry watches: the displays, the accessibility services and the networks. */
class General {
    private val context: Context = WafSdk.instance.context

    /**
     * Each read lists the displays again. A missing product info becomes an empty string, and the
     * current and supported modes are kept only as their toString text.
     */
    val displaysData: List<DisplaysData>
        get() = (context.getSystemService(Context.DISPLAY_SERVICE) as DisplayManager).displays.map {
            DisplaysData(
                name = it.name,
                display_id = it.displayId,
                flags = it.flags,
                deviceProductInfo = it.deviceProductInfo?.toString() ?: "",
                mode = it.mode.toString(),
                supportedModes = ArrayList(it.supportedModes.map { mode -> mode.toString() }),
                state = it.state,
                isValid = it.isValid,
                s = it.toString()
            )
        }

    val accessibilityServicesData: AccessibilityServicesData
        get() {
            val manager = context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
            // A null service id becomes an empty string, so every entry has a non-null id.
            fun data(info: AccessibilityServiceInfo) = AccessibilityServiceData(info.id ?: "", info.flags, info.capabilities, info.toString())
            // The enabled list uses FEEDBACK_ALL_MASK, so enabled services of every feedback type
            // are included, not just one kind.
            return AccessibilityServicesData(
                installed = manager.installedAccessibilityServiceList.map(::data),
                enabled = manager.getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_ALL_MASK).map(::data)
            )
        }

    val networkCapabilitiesData: NetworkCapabilitiesDataWrapper
        get() {
            val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            fun data(network: Network?): NetworkCapabilitiesData {
                // A null network, or one whose capabilities the manager no longer returns, gives
                // an empty NetworkCapabilitiesData instead of failing. This covers a network that
                // drops between allNetworks and this query.
                val capabilities = network?.let { manager.getNetworkCapabilities(it) } ?: return NetworkCapabilitiesData()
                // Codes 0 through MAX_CODE are tested one at a time, so c and t list each set
                // number in ascending order. For example, a network reporting only capability 12
                // gives c = [12].
                return NetworkCapabilitiesData(
                    c = ArrayList((0..MAX_CODE).filter { capabilities.hasCapability(it) }),
                    t = ArrayList((0..MAX_CODE).filter { capabilities.hasTransport(it) }),
                    s = network.toString()
                )
            }
            // Every network's data is wrapped together with the active network's data on its own.
            // activeNetwork may be null, and the helper turns that into the empty form.
            return NetworkCapabilitiesDataWrapper(ArrayList(manager.allNetworks.map(::data)), data(manager.activeNetwork))
        }

    private companion object {
        /** Above every capability and transport code that NetworkCapabilities defines. */
        const val MAX_CODE = 40
    }
}

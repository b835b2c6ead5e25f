package com.elmetor.android.sdk.modules

import android.util.Base64

import androidx.lifecycle.ProcessLifecycleOwner

import com.elmetor.android.sdk.WafSdk
import com.elmetor.android.sdk.dataclass.ApiRequestData
import com.elmetor.android.sdk.dataclass.ApiRequestObfuscated
import com.elmetor.android.sdk.dataclass.ApiRequestObfuscatedData
import com.elmetor.android.sdk.dataclass.modules.SentryRequestContent
import com.elmetor.android.sdk.dataclass.modules.SentryStorage

import io.reactivex.rxjava3.schedulers.Schedulers

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json

class Sentry {

    private fun getDisplays() : ArrayList<String> {
        val generalInstance = General()
        val displaysData = generalInstance.displaysData
        val displaysDataResult = arrayListOf<String>()
        displaysData.forEach {
            displaysDataResult.add(it.name)
        }
        return displaysDataResult
    }

    private fun getAccessibilityServicesEnabled() : ArrayList<String> {
        val generalInstance = General()
        val accessibilityServicesEnabled = generalInstance.accessibilityServicesData.enabled
        val accessibilityServicesEnabledResult = arrayListOf<String>()
        accessibilityServicesEnabled.forEach {
            accessibilityServicesEnabledResult.add(it.id)
        }
        return accessibilityServicesEnabledResult
    }

    private fun getNetworkCapabilitiesActiveTransport() : ArrayList<Int> {
        return General().networkCapabilitiesData.active.t
    }

    /**
     * Sends a "sentry" request when the set of display names, enabled accessibility service ids or
     * active transports differs from the stored snapshot. Sets are compared, so order and
     * duplicates never count. A forced call skips both the foreground and the unchanged checks.
     */
    fun check(force: Boolean = false) {
        try {
            // Unforced calls run only while the process is RESUMED. If the lifecycle lookup
            // throws, the check goes on as if resumed.
            if (!force && ProcessLifecycleOwner.get().lifecycle.currentState.name != "RESUMED") {
                return
            }
        } catch (e: Exception) {
        }
        try {
            val displays = getDisplays()
            val accessibilityServicesEnabled = getAccessibilityServicesEnabled()
            val networkCapabilitiesActiveTransport = getNetworkCapabilitiesActiveTransport()
            val oldDisplays = WafSdk.instance._sentryCurrentStorageValues.displays
            val oldAccessibilityServicesEnabled = WafSdk.instance._sentryCurrentStorageValues.accessibility_services_enabled
            val oldNetworkCapabilitiesActiveTransport = WafSdk.instance._sentryCurrentStorageValues.net_cap_active_transport
            // All three stored lists empty means no baseline yet, so the current values are stored
            // and nothing is sent. This runs before the force test, so a forced call only seeds
            // the baseline here.
            if (oldDisplays.isEmpty() && oldAccessibilityServicesEnabled.isEmpty() && oldNetworkCapabilitiesActiveTransport.isEmpty()) {
                WafSdk.instance._sentryCurrentStorageValues = SentryStorage(displays, accessibilityServicesEnabled, networkCapabilitiesActiveTransport)
                return
            }
            if (!force && oldDisplays.toSet() == displays.toSet() && oldAccessibilityServicesEnabled.toSet() == accessibilityServicesEnabled.toSet() && oldNetworkCapabilitiesActiveTransport.toSet() == networkCapabilitiesActiveTransport.toSet()) {
                return
            } else {
                // The snapshot is replaced before sending, so a later failed send is not retried
                // for the same change.
                WafSdk.instance._sentryCurrentStorageValues = SentryStorage(displays, accessibilityServicesEnabled, networkCapabilitiesActiveTransport)
            }
            // The body carries the full data from fresh General instances, not just the names and
            // ids used for the comparison.
            val request = WafSdk.instance.request.getTemplate(ApiRequestData(
                type = "sentry", data = SentryRequestContent(
                    displays = General().displaysData,
                    accessibility_services = General().accessibilityServicesData,
                    net_cap = General().networkCapabilitiesData
                )
            ))
            val api = try {
                WafSdk.instance.service
            } catch (e: Exception) {
                try {
                    WafSdk.instance.log("ERROR on Request.send: ${e.stackTraceToString()}")
                } catch (e: Exception) {
                    WafSdk.instance.log("ERROR on Sentry.check: ${e.stackTraceToString()}")
                }
                return
            }

            // 7 random alphanumeric characters are prepended to the Base64 payload
            val randomString = (('A'..'Z') + ('a'..'z') + ('0'..'9')).let { charPool ->
                (1..7).map { charPool.random() }.joinToString("")
            }
            var obfuscatedData = ""
            try {
                val json = Json { encodeDefaults = true }
                val jsonString = json.encodeToString(ApiRequestData.serializer(SentryRequestContent.serializer()), request.data)
                WafSdk.instance.log(jsonString)
                // For example, the JSON "{}" encodes to "e30=" and gives something like
                // "aB3xY9Qe30=". NO_WRAP keeps the Base64 on one line.
                obfuscatedData = randomString + Base64.encodeToString(jsonString.toByteArray(), Base64.NO_WRAP)
            } catch (e: Exception) {
                // If this log call succeeds, execution continues and the request is sent with an
                // empty data string.
                try {
                    WafSdk.instance.log("ERROR obfuscateApiRequest: ${e.stackTraceToString()}")
                } catch (e: Exception) {
                    try {
                        WafSdk.instance.log("ERROR on Request.send: ${e.stackTraceToString()}")
                    } catch (e: Exception) {
                        WafSdk.instance.log("ERROR on Sentry.check: ${e.stackTraceToString()}")
                    }
                    return
                }
            }
            try {
                val newRequest = ApiRequestObfuscated(
                    request.type,
                    request.campaign,
                    ApiRequestObfuscatedData(obf_data = obfuscatedData)
                )
                // Runs on the IO scheduler and ignores both result and error, so check returns
                // without waiting.
                api.sendApiRequest(newRequest)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({ }, { })
            } catch (e: Exception) {
                try {
                WafSdk.instance.log("ERROR on Request.send: ${e.stackTraceToString()}")
                } catch (e: Exception) {
                    WafSdk.instance.log("ERROR on Sentry.check: ${e.stackTraceToString()}")
                }
                return
            }
        } catch (e: Exception) {
            WafSdk.instance.log("ERROR on Sentry.check: ${e.stackTraceToString()}")
        }
    }

    /**
     * The started flag on WafSdk keeps a second loop from launching. The loop never ends and makes
     * one unforced check per second.
     */
    fun start() {
        if (!WafSdk.instance.isSentryStarted) {
            WafSdk.instance.setSentryStarted()
            GlobalScope.launch {
                while (true) {
                    check()
                    delay(1000)
                }
            }
        }
    }
}

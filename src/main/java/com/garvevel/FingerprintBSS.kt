/*
 * Gathers a fixed set of device, SIM, network, display and build properties and returns them to
 * the Cordova JavaScript side as one JSON object. The only supported action, "get", appends one
 * single-key JSONObject per property to a JSONArray in a fixed order, wraps that array under
 * "result" and sends it through the callback's success. Any other action returns false and sends
 * nothing. Each property is read on its own, and most fall back to an empty string, a placeholder
 * MAC or a random UUID when a permission is missing, the API level blocks access or the read
 * throws. The companion's deviceName feeds both the Device_Name and Build_DEVICE entries.
 */
package com.garvevel

import android.Manifest
import android.annotation.SuppressLint
import android.bluetooth.BluetoothAdapter
import android.content.Context
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Build.VERSION.SDK_INT
import android.os.StatFs
import android.provider.Settings
import android.telephony.SubscriptionManager
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.view.WindowManager
import androidx.core.content.ContextCompat
import java.net.NetworkInterface
import java.time.ZoneId
import java.util.ArrayList
import java.util.Collections
import java.util.Locale
import java.util.UUID
import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaArgs
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import ru.telvirix.HexUtils

/**
 * Holds no state of its own: every call reads fresh values from the platform, so nothing carries
 * over between calls.
 */
class FingerprintBSS : CordovaPlugin() {
    /**
     * The suppressions silence lint warnings for the identifier reads below, whose permission
     * checks happen at run time. Returns true only after success has been sent for "get".
     */
    @SuppressLint("MissingPermission", "HardwareIds")
    @Throws(JSONException::class)
    override fun execute(action: String?, args: CordovaArgs?, callbackContext: CallbackContext): Boolean {
        // The entries go into results in insertion order, so JavaScript callers must read them by
        // position or by scanning each object's single key.
        val result = JSONObject()
        val results = JSONArray()
        if ("get" == action) {
            val context = cordova.activity.applicationContext
            run {
                // This is null on devices without Bluetooth, and that case falls through to the
                // Android ID.
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                // Adapter address when enabled, otherwise the Android ID
                val value2: String? = run bluetooth@{
                    if (bluetoothAdapter != null) {
                        try {
                            if (bluetoothAdapter.isEnabled) {
                                // The address is returned only while the adapter is enabled. A
                                // disabled adapter falls through to ANDROID_ID, so the
                                // Bluetooth_MAC_Address entry can hold that identifier instead.
                                return@bluetooth bluetoothAdapter.address
                            }
                        } catch (exception: SecurityException) {
                            exception.printStackTrace()
                            // The labeled return leaves the whole run block, so a
                            // SecurityException yields an empty string rather than the Android ID.
                            return@bluetooth ""
                        }
                    }
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                }
                // With org.json, putting a null value removes the key, so a null Android ID leaves
                // this entry as an empty object.
                results.put(JSONObject().put("Bluetooth_MAC_Address", value2))
                val value3: String = try {
                    (Build.MODEL ?: "")
                } catch (ignored: Exception) {
                    ""
                }
                results.put(JSONObject().put("Device_Model", value3))
                results.put(JSONObject().put("Device_Name", deviceName))
            }
            run {
                // DeviceID tries the Android ID first. If that is empty, API 29 and lower try
                // Build.getSerial, and the last fallback is a random UUID. A UUID is generated
                // anew on each call, so DeviceID is not stable across calls on that path.
                var value2: String? = Settings.Secure.getString(cordova.activity.applicationContext.contentResolver, Settings.Secure.ANDROID_ID)
                if (value2 == null || value2.isEmpty()) {
                    if (SDK_INT <= Build.VERSION_CODES.Q) {
                        value2 = Build.getSerial()
                        if (value2 == null || value2.isEmpty()) {
                            value2 = UUID.randomUUID().toString()
                        }
                    } else {
                        value2 = UUID.randomUUID().toString()
                    }
                }
                results.put(JSONObject().put("DeviceID", value2))
                val context = cordova.activity.applicationContext
                val iccid: String
                // Without READ_PHONE_STATE the ICCID is empty. On Q and later it comes from the
                // first active subscription, and a null or empty subscription list gives "".
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    if (SDK_INT >= Build.VERSION_CODES.Q) {
                        val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
                        val subscriptions = subscriptionManager.getActiveSubscriptionInfoList()
                        iccid = subscriptions?.firstOrNull()?.iccId ?: ""
                    } else {
                        iccid = telephonyManager.simSerialNumber ?: ""
                    }
                } else iccid = ""
                results.put(JSONObject().put("ICCID", iccid))

                // The IMEI is read only below Q and only with READ_PHONE_STATE. A
                // SecurityException or a null IMEI leaves it empty.
                var imei = ""
                val context3 = cordova.activity.applicationContext
                if (ContextCompat.checkSelfPermission(context3, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        val telephonyManager3 = context3.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        if (SDK_INT < Build.VERSION_CODES.Q) {
                            val value4 = telephonyManager3.imei
                            imei = value4 ?: ""
                        } else imei = ""
                    } catch (exception: SecurityException) {
                        imei = ""
                    }
                }
                results.put(JSONObject().put("IMEI", imei))
                val value3: String?
                val context4 = cordova.activity.applicationContext
                // Below Q this is the subscriber ID, which may be null and would then drop the key
                // from its object. On Q and later it is the numeric subscription ID of the first
                // active subscription, for example "1", not a subscriber ID.
                value3 = if (ContextCompat.checkSelfPermission(context4, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    val telephonyManager4 = context4.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    if (SDK_INT < Build.VERSION_CODES.Q) {
                        val value5 = telephonyManager4.subscriberId
                        value5
                    } else {
                        val subscriptionManager2 = context4.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
                        val subscriptions2 = subscriptionManager2.getActiveSubscriptionInfoList()
                        if (subscriptions2 != null && !subscriptions2.isEmpty()) {
                            // The list is already known to be non-empty here, so the first element
                            // is always taken and the "" branch is not reached.
                            val it9 = subscriptions2.iterator()
                            val value6 = if (it9.hasNext()) {
                                val info = it9.next()
                                info.subscriptionId.toString()
                            } else ""
                            value6
                        } else ""
                    }
                } else ""
                results.put(JSONObject().put("IMSI", value3))
                // Latitude is always an empty string, and Longitude below is too.
                val value4 = ""
                results.put(JSONObject().put("Latitude", value4))
                val value5 = Locale.getDefault()
                // The Locale object is stored as is and serialized through its toString form, for
                // example "en_US".
                results.put(JSONObject().put("Locale", value5))
            }
            run {
                val value = ""
                results.put(JSONObject().put("Longitude", value))
                val context6 = cordova.activity.applicationContext
                // Placeholder MAC, kept on Q and later, and also when wlan0 is absent or reports
                // no hardware address.
                var result4 = "02:00:00:00:00:00"
                if (SDK_INT < Build.VERSION_CODES.Q) {
                    try {
                        // If getNetworkInterfaces returns null, Collections.list throws, and the
                        // generic catch below keeps the placeholder.
                        val all = Collections.list<NetworkInterface>(NetworkInterface.getNetworkInterfaces())
                        var networkInterface: NetworkInterface? = null
                        for (abstractInterface in all) {
                            if (abstractInterface.name.equals("wlan0", ignoreCase = true)) {
                                networkInterface = abstractInterface
                                break
                            }
                        }
                        if (networkInterface != null) {
                            val address2 = networkInterface.hardwareAddress
                            // hardwareAddress is null when the interface has no address or access
                            // is denied, and the placeholder then stays.
                            if (address2 != null) result4 = HexUtils.bytesToHex(address2)
                        }
                    } catch (exception2: Exception) {
                        exception2.printStackTrace()
                    }
                }
                results.put(JSONObject().put("MAC_address", result4))
                results.put(JSONObject().put("OS_Name", "Android"))
                results.put(JSONObject().put("OS_Version", Build.VERSION.RELEASE))
                val context7 = cordova.activity.applicationContext
                val telephonyManager5 = context7.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                val number2: String = if (telephonyManager5 != null) {
                    val canReadPhoneNumber = ContextCompat.checkSelfPermission(
                        context7,
                        Manifest.permission.READ_PHONE_NUMBERS
                    ) == PackageManager.PERMISSION_GRANTED
                    val canReadPhoneState = ContextCompat.checkSelfPermission(
                        context7,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                    // Q and later need READ_PHONE_NUMBERS, while older versions need
                    // READ_PHONE_STATE. A null number or a SecurityException gives "".
                    if ((SDK_INT >= Build.VERSION_CODES.Q && canReadPhoneNumber) ||
                        (SDK_INT < Build.VERSION_CODES.Q && canReadPhoneState)) {
                        try {
                            telephonyManager5.line1Number ?: ""
                        } catch (ignore: SecurityException) {
                            ""
                        }
                    } else ""
                } else ""
                results.put(JSONObject().put("PhoneNumber", number2))
                // The activity's WindowManager is used because window metrics belong to a window.
                // The !! throws if the service is unavailable.
                val windowManager = cordova.activity.getSystemService(WindowManager::class.java)!!
                // On R and later the current window bounds are used. Older versions use the real
                // display size including system bars. Both give strings such as "1080x2400".
                val resolution = if (SDK_INT >= Build.VERSION_CODES.R) {
                    val windowMetrics = windowManager.currentWindowMetrics
                    "${windowMetrics.bounds.width()}x${windowMetrics.bounds.height()}"
                } else {
                    val dm = DisplayMetrics()
                    windowManager.defaultDisplay.getRealMetrics(dm)
                    "${dm.widthPixels}x${dm.heightPixels}"
                }
                results.put(JSONObject().put("Screen_Resolution", resolution))
                val context8 = cordova.activity.applicationContext
                // Any exception, including a SecurityException from getSerial, turns into an empty
                // serial.
                val serial: String = try {
                    if (ContextCompat.checkSelfPermission(context8, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        Build.getSerial()
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    ""
                }
                results.put(JSONObject().put("SerialNumber", serial))
                // IANA zone ID such as "Europe/Berlin".
                val value5 = ZoneId.systemDefault().id
                results.put(JSONObject().put("Time_zone", value5))
            }
            // value3 starts as the placeholder MAC and is later reused for the bootloader, after
            // the Wi-Fi value has already been put.
            var value2: String
            var value3 = "02:00:00:00:00:00"
            val context9 = cordova.activity.applicationContext
            if (SDK_INT < Build.VERSION_CODES.Q) {
                // This applies below Q only. Without ACCESS_WIFI_STATE the literal text
                // "Permission not granted" becomes the Wifi_MAC_Address value.
                val macAddress: String? = if (ContextCompat.checkSelfPermission(context9, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED)
                    "Permission not granted"
                else
                    try {
                        val wifiManager = context9.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        val address = wifiManager.connectionInfo.macAddress
                        // A null address or the "<unknown ssid>" text maps to null, which keeps
                        // the placeholder.
                        if (address == null || address == "<unknown ssid>") {
                            null
                        } else address
                    } catch (exception2: Exception) {
                        "02:00:00:00:00:00"
                    }
                if (macAddress != null) value3 = macAddress
            }
            results.put(JSONObject().put("Wifi_MAC_Address", value3))
            val buildBoard = Build.BOARD
            if (buildBoard == null || buildBoard.isEmpty()) {
                value2 = ""
            } else {
                value2 = buildBoard
            }
            results.put(JSONObject().put("Build_BOARD", value2))
            val buildBootloader = Build.BOOTLOADER
            // Reassigning value3 here does not affect the Wi-Fi entry, because put already stored
            // the earlier string.
            value3 = if (buildBootloader == null || buildBootloader.isEmpty())
                ""
            else
                buildBootloader
            results.put(JSONObject().put("Build_BOOTLOADER", value3))
            val value4: String = try {
                Build.BRAND ?: ""
            } catch (ignore: Exception) {
                ""
            }
            results.put(JSONObject().put("Build_BRAND", value4))
            results.put(JSONObject().put("Build_DEVICE", deviceName))
            // From S onward Build_DISPLAY is always empty, and older versions report
            // Build.DISPLAY.
            val value5 = if (SDK_INT >= Build.VERSION_CODES.S) "" else Build.DISPLAY
            results.put(JSONObject().put("Build_DISPLAY", value5))
            val value6: String = try {
                Build.FINGERPRINT
            } catch (ignore: java.lang.Exception) {
                ""
            }
            results.put(JSONObject().put("Build_FINGERPRINT", value6))
            val onResult = Build.HARDWARE ?: ""
            results.put(JSONObject().put("Build_HARDWARE", onResult))
            val value7: String = try {
                val id = Build.ID
                // An empty Build.ID, or a failure to read it, is replaced by a random UUID, so
                // this value can change between calls.
                if (id.isEmpty()) UUID.randomUUID().toString() else id
            } catch (ignore: java.lang.Exception) {
                UUID.randomUUID().toString()
            }
            results.put(JSONObject().put("Build_ID", value7))
            val value8: String = try {
                val manufacturer = Build.MANUFACTURER
                // An empty manufacturer stays empty, and a read failure also gives "".
                if (manufacturer.isEmpty()) "" else manufacturer
            } catch (ignore: java.lang.Exception) {
                ""
            }
            results.put(JSONObject().put("Build_MANUFACTURER", value8))
            val value9: String = try {
                Build.PRODUCT ?: ""
            } catch (ignore: java.lang.Exception) {
                ""
            }
            results.put(JSONObject().put("Build_PRODUCT", value9))
            // Build_RADIO is always an empty string.
            results.put(JSONObject().put("Build_RADIO", ""))
            run {
                val value10: Float = try {
                    cordova.activity.applicationContext.resources.displayMetrics.density
                } catch (ignore: java.lang.Exception) {
                    // The fallbacks 1.0, 160 dpi and 1.0 are the baseline density values, which
                    // describe a medium-density screen.
                    1.0f
                }
                results.put(JSONObject().put("DisplayMetrics_density", value10))
            }
            run {
                val value11: Int = try {
                    cordova.activity.applicationContext.resources.displayMetrics.densityDpi
                } catch (ignore: java.lang.Exception) {
                    160
                }
                results.put(JSONObject().put("DisplayMetrics_densityDpi", value11))
            }
            run {
                val value12: Float = try {
                    cordova.activity.applicationContext.resources.displayMetrics.scaledDensity
                } catch (ignore: java.lang.Exception) {
                    1.0f
                }
                results.put(JSONObject().put("DisplayMetrics_scaledDensity", value12))
            }
            run {
                val activity5 = cordova.activity
                val list = ArrayList<String>()
                for (next2 in activity5.packageManager.systemAvailableFeatures) {
                    val name = next2.name
                    // Features with a null name are skipped, because such FeatureInfo entries
                    // describe an OpenGL ES version rather than a named feature.
                    if (name != null) list.add(name)
                }
                results.put(JSONObject().put("Package.Manager_getSystemAvailableFeatures", JSONArray(list)))
            }
            results.put(JSONObject().put("Package.Manager_getSystemSharedLibraryNames", JSONArray(cordova.activity.packageManager.systemSharedLibraryNames)))
            run {
                // Total size in bytes of the filesystem that holds the app's files directory, not
                // the space the app itself uses.
                val statFs = StatFs(cordova.activity.applicationContext.filesDir.path)
                results.put(JSONObject().put("StatFs_getTotalBytes", statFs.totalBytes))
            }
            run {
                val tm = cordova.activity.applicationContext.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // Looked up by reflection; falls back to an empty string on any failure
                val value13: Any? = try {
                    // The method is called by reflection. A missing method, an access failure or a
                    // thrown SecurityException all end up as null.
                    TelephonyManager::class.java
                        .getMethod("getGroupIdentifierLevel1")
                        .invoke(tm)
                } catch (e: Exception) {
                    null
                }
                // Any non-String result is treated like null, so the entry ends up as "".
                val value = value13?.let { if (it is String) it else null } ?: ""
                results.put(JSONObject().put("Telephony_Manager_Group_Identifier_Level1", value))
            }
        } else {
            return false
        }

        // success is called once with the whole array, so a throw from any read above (for example
        // from the !! or an unchecked getSerial) sends no result at all.
        result.put("result", results)
        callbackContext.success(result)
        return true

    }

    companion object {
        /**
         * Device name made of the manufacturer (first letter capitalized) and the model.
         *
         * @return the device name, or an empty string when it is blank
         */
        @JvmStatic
        val deviceName: String
            get() {
                // The first character is capitalized and the rest of the manufacturer is left as
                // is, for example "samsung" becomes "Samsung".
                var manufacturer = Build.MANUFACTURER
                if (manufacturer.isNotEmpty()) {
                    // Only a lowercase first character is changed. Uppercase, digit or symbol
                    // starts are kept.
                    manufacturer = manufacturer[0].let { first ->
                        (if (first.isLowerCase()) first.uppercase(Locale.ROOT).let {
                            if (it.length > 1) {
                                // For that one character the full multi-character uppercase form
                                // is kept unchanged. Other multi-character results keep their
                                // first character and lowercase the rest.
                                if (first == '\u0149') {
                                    it
                                } else {
                                    it[0] + it.substring(1).lowercase(Locale.ROOT)
                                }
                            } else {
                                // A single-character uppercase result is swapped for the titlecase
                                // form, which differs from uppercase only for a few digraph
                                // characters.
                                if (it == first.toString().uppercase(Locale.ROOT)) {
                                    first.titlecaseChar().toString()
                                } else {
                                    it
                                }
                            }
                        } else {
                            first.toString()
                        })
                    } + manufacturer.substring(1)
                }
                val model = Build.MODEL
                // The prefix match is case-sensitive against the already capitalized manufacturer.
                // Manufacturer "Google" with model "Google Pixel" stays "Google Pixel", while
                // "Samsung" with model "SM-G991B" becomes "Samsung SM-G991B".
                return (if (model.startsWith(manufacturer, false)) {
                    model
                } else {
                    manufacturer + " " + model
                }).let { if (it.isBlank()) "" else it }
            }
    }
}

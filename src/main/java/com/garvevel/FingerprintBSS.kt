/*
 * Collects device, telephony, network, display and build attributes and returns them to the
 * Cordova JavaScript side as one JSON object. Its "result" key holds an array of single-key
 * objects, one per attribute, in a fixed order. Only the "get" action is handled. Most reads that
 * need a runtime permission check READ_PHONE_STATE, READ_PHONE_NUMBERS or ACCESS_WIFI_STATE first,
 * and fall back to an empty string or a fixed placeholder when permission is missing or the
 * platform throws. The companion's deviceName getter feeds two entries, Device_Name and
 * Build_DEVICE.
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
 * Holds no state between calls: every execute builds fresh JSON, so values generated with random
 * UUIDs change on every call.
 */
class FingerprintBSS : CordovaPlugin() {
    @SuppressLint("MissingPermission", "HardwareIds")
    @Throws(JSONException::class)
    override fun execute(action: String?, args: CordovaArgs?, callbackContext: CallbackContext): Boolean {
        // results gets one JSONObject per attribute, so the array order is the key order the
        // caller sees; it is wrapped under "result" only after all reads finish.
        val result = JSONObject()
        val results = JSONArray()
        // Any other action skips all reads and returns false without calling the callback, which
        // Cordova treats as an unknown action.
        if ("get" == action) {
            // The application context serves permission checks and system services, while the
            // activity is used for the window manager and package manager.
            val context = cordova.activity.applicationContext
            run {
                val bluetoothAdapter = BluetoothAdapter.getDefaultAdapter()
                // Adapter address when enabled, otherwise the Android ID
                val bluetoothAddress: String? = run bluetooth@{
                    // A null adapter or a disabled adapter falls through to the Android ID, but a
                    // SecurityException yields an empty string instead.
                    if (bluetoothAdapter != null) {
                        try {
                            if (bluetoothAdapter.isEnabled) {
                                return@bluetooth bluetoothAdapter.address
                            }
                        } catch (exception: SecurityException) {
                            exception.printStackTrace()
                            return@bluetooth ""
                        }
                    }
                    Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                }
                // If the value is null, JSONObject.put stores no key, so this entry becomes an
                // empty object; the same holds for other entries that can receive null.
                results.put(JSONObject().put("Bluetooth_MAC_Address", bluetoothAddress))
                val model: String = try {
                    Build.MODEL ?: ""
                } catch (ignored: Exception) {
                    ""
                }
                results.put(JSONObject().put("Device_Model", model))
                // The same getter is read again for Build_DEVICE.
                results.put(JSONObject().put("Device_Name", deviceName))
            }
            run {
                // Fallback chain: Android ID first, then the hardware serial on Q or lower, then a
                // random UUID that is never stored.
                var deviceId: String? = Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
                if (deviceId == null || deviceId.isEmpty()) {
                    if (SDK_INT <= Build.VERSION_CODES.Q) {
                        deviceId = Build.getSerial()
                        if (deviceId == null || deviceId.isEmpty()) {
                            deviceId = UUID.randomUUID().toString()
                        }
                    } else {
                        deviceId = UUID.randomUUID().toString()
                    }
                }
                results.put(JSONObject().put("DeviceID", deviceId))
                val iccid: String
                // From Q on, the ICCID comes from the first active subscription; below Q it comes
                // from simSerialNumber. It is empty without READ_PHONE_STATE or with no active
                // subscription.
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

                // The IMEI is read only below Q, so from Q on it stays empty even with permission;
                // a SecurityException also leaves it empty.
                var imei = ""
                if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    try {
                        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                        if (SDK_INT < Build.VERSION_CODES.Q) {
                            imei = telephonyManager.imei ?: ""
                        } else imei = ""
                    } catch (exception: SecurityException) {
                        imei = ""
                    }
                }
                results.put(JSONObject().put("IMEI", imei))
                // Below Q this is subscriberId, which may be null. From Q on it is the first
                // active subscription's numeric subscriptionId as a decimal string, e.g. 1 gives
                // "1".
                val imsi: String? = if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                    val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                    if (SDK_INT < Build.VERSION_CODES.Q) {
                        telephonyManager.subscriberId
                    } else {
                        val subscriptionManager = context.getSystemService(Context.TELEPHONY_SUBSCRIPTION_SERVICE) as SubscriptionManager
                        val subscriptions = subscriptionManager.getActiveSubscriptionInfoList()
                        if (subscriptions != null && !subscriptions.isEmpty()) {
                            val iterator = subscriptions.iterator()
                            if (iterator.hasNext()) iterator.next().subscriptionId.toString() else ""
                        } else ""
                    }
                } else ""
                results.put(JSONObject().put("IMSI", imsi))
                results.put(JSONObject().put("Latitude", ""))
                // The Locale object is stored as is and serialized through its toString, e.g.
                // "en_US".
                results.put(JSONObject().put("Locale", Locale.getDefault()))
            }
            run {
                results.put(JSONObject().put("Longitude", ""))
                // The placeholder is kept from Q on and whenever no wlan0 interface or hardware
                // address is found.
                var wlanAddress = "02:00:00:00:00:00"
                if (SDK_INT < Build.VERSION_CODES.Q) {
                    try {
                        // Takes the first interface whose name equals "wlan0" ignoring case; any
                        // exception during the scan keeps the placeholder.
                        val interfaces = Collections.list<NetworkInterface>(NetworkInterface.getNetworkInterfaces())
                        var networkInterface: NetworkInterface? = null
                        for (candidate in interfaces) {
                            if (candidate.name.equals("wlan0", ignoreCase = true)) {
                                networkInterface = candidate
                                break
                            }
                        }
                        if (networkInterface != null) {
                            val address = networkInterface.hardwareAddress
                            if (address != null) wlanAddress = HexUtils.bytesToHex(address)
                        }
                    } catch (exception: Exception) {
                        exception.printStackTrace()
                    }
                }
                results.put(JSONObject().put("MAC_address", wlanAddress))
                results.put(JSONObject().put("OS_Name", "Android"))
                results.put(JSONObject().put("OS_Version", Build.VERSION.RELEASE))
                // The safe cast makes a missing telephony service yield an empty number rather
                // than a crash.
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
                val phoneNumber: String = if (telephonyManager != null) {
                    val canReadPhoneNumber = ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_NUMBERS
                    ) == PackageManager.PERMISSION_GRANTED
                    val canReadPhoneState = ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.READ_PHONE_STATE
                    ) == PackageManager.PERMISSION_GRANTED
                    // The permission required depends on the level: READ_PHONE_NUMBERS from Q on,
                    // READ_PHONE_STATE below Q.
                    if ((SDK_INT >= Build.VERSION_CODES.Q && canReadPhoneNumber) ||
                        (SDK_INT < Build.VERSION_CODES.Q && canReadPhoneState)) {
                        try {
                            telephonyManager.line1Number ?: ""
                        } catch (ignore: SecurityException) {
                            ""
                        }
                    } else ""
                } else ""
                results.put(JSONObject().put("PhoneNumber", phoneNumber))
                val windowManager = cordova.activity.getSystemService(WindowManager::class.java)!!
                // From R, the width and height come from the current window bounds; before R, they
                // come from the display's real metrics, including system bars. Either way the
                // format is "1080x2400".
                val resolution = if (SDK_INT >= Build.VERSION_CODES.R) {
                    val windowMetrics = windowManager.currentWindowMetrics
                    "${windowMetrics.bounds.width()}x${windowMetrics.bounds.height()}"
                } else {
                    val dm = DisplayMetrics()
                    windowManager.defaultDisplay.getRealMetrics(dm)
                    "${dm.widthPixels}x${dm.heightPixels}"
                }
                results.put(JSONObject().put("Screen_Resolution", resolution))
                // The catch turns any failure of getSerial, such as a SecurityException, into an
                // empty string.
                val serial: String = try {
                    if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
                        Build.getSerial()
                    } else {
                        ""
                    }
                } catch (e: Exception) {
                    ""
                }
                results.put(JSONObject().put("SerialNumber", serial))
                // This is the zone region ID, e.g. "Europe/Berlin".
                results.put(JSONObject().put("Time_zone", ZoneId.systemDefault().id))
            }
            // Defaults to "02:00:00:00:00:00" and is kept from Q on.
            var wifiAddress = "02:00:00:00:00:00"
            if (SDK_INT < Build.VERSION_CODES.Q) {
                // Without ACCESS_WIFI_STATE, the literal text "Permission not granted" becomes the
                // reported value. A null address or "<unknown ssid>" keeps the placeholder, and so
                // does an exception.
                val macAddress: String? = if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_WIFI_STATE) != PackageManager.PERMISSION_GRANTED)
                    "Permission not granted"
                else
                    try {
                        val wifiManager = context.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                        val address = wifiManager.connectionInfo.macAddress
                        if (address == null || address == "<unknown ssid>") {
                            null
                        } else address
                    } catch (exception: Exception) {
                        "02:00:00:00:00:00"
                    }
                if (macAddress != null) wifiAddress = macAddress
            }
            results.put(JSONObject().put("Wifi_MAC_Address", wifiAddress))
            val buildBoard = Build.BOARD
            // Null and empty both map to "".
            val board = if (buildBoard == null || buildBoard.isEmpty()) {
                ""
            } else {
                buildBoard
            }
            results.put(JSONObject().put("Build_BOARD", board))
            val buildBootloader = Build.BOOTLOADER
            val bootloader = if (buildBootloader == null || buildBootloader.isEmpty())
                ""
            else
                buildBootloader
            results.put(JSONObject().put("Build_BOOTLOADER", bootloader))
            val brand: String = try {
                Build.BRAND ?: ""
            } catch (ignore: Exception) {
                ""
            }
            results.put(JSONObject().put("Build_BRAND", brand))
            results.put(JSONObject().put("Build_DEVICE", deviceName))
            // From S on, the display build label is reported as an empty string.
            val display = if (SDK_INT >= Build.VERSION_CODES.S) "" else Build.DISPLAY
            results.put(JSONObject().put("Build_DISPLAY", display))
            val fingerprint: String = try {
                Build.FINGERPRINT
            } catch (ignore: java.lang.Exception) {
                ""
            }
            results.put(JSONObject().put("Build_FINGERPRINT", fingerprint))
            results.put(JSONObject().put("Build_HARDWARE", Build.HARDWARE ?: ""))
            // An empty or failing Build.ID is replaced by a random UUID, so this entry is not
            // stable across calls in that case.
            val buildId: String = try {
                val id = Build.ID
                if (id.isEmpty()) UUID.randomUUID().toString() else id
            } catch (ignore: java.lang.Exception) {
                UUID.randomUUID().toString()
            }
            results.put(JSONObject().put("Build_ID", buildId))
            val buildManufacturer: String = try {
                val manufacturer = Build.MANUFACTURER
                if (manufacturer.isEmpty()) "" else manufacturer
            } catch (ignore: java.lang.Exception) {
                ""
            }
            results.put(JSONObject().put("Build_MANUFACTURER", buildManufacturer))
            val product: String = try {
                Build.PRODUCT ?: ""
            } catch (ignore: java.lang.Exception) {
                ""
            }
            results.put(JSONObject().put("Build_PRODUCT", product))
            results.put(JSONObject().put("Build_RADIO", ""))
            run {
                // The fallbacks 1.0, 160 and 1.0 below are the baseline density values, where 160
                // dpi equals a density of 1.0.
                val density: Float = try {
                    cordova.activity.applicationContext.resources.displayMetrics.density
                } catch (ignore: java.lang.Exception) {
                    1.0f
                }
                results.put(JSONObject().put("DisplayMetrics_density", density))
            }
            run {
                val densityDpi: Int = try {
                    cordova.activity.applicationContext.resources.displayMetrics.densityDpi
                } catch (ignore: java.lang.Exception) {
                    160
                }
                results.put(JSONObject().put("DisplayMetrics_densityDpi", densityDpi))
            }
            run {
                val scaledDensity: Float = try {
                    cordova.activity.applicationContext.resources.displayMetrics.scaledDensity
                } catch (ignore: java.lang.Exception) {
                    1.0f
                }
                results.put(JSONObject().put("DisplayMetrics_scaledDensity", scaledDensity))
            }
            run {
                // Names are collected without sorting, in the order the package manager returns
                // them. Entries with a null name, which describe the required OpenGL ES version,
                // are skipped.
                val list = ArrayList<String>()
                for (feature in cordova.activity.packageManager.systemAvailableFeatures) {
                    val name = feature.name
                    if (name != null) list.add(name)
                }
                results.put(JSONObject().put("Package.Manager_getSystemAvailableFeatures", JSONArray(list)))
            }
            results.put(JSONObject().put("Package.Manager_getSystemSharedLibraryNames", JSONArray(cordova.activity.packageManager.systemSharedLibraryNames)))
            run {
                // Reports the total size in bytes of the filesystem holding the app's files
                // directory, not the space the app uses.
                val statFs = StatFs(cordova.activity.applicationContext.filesDir.path)
                results.put(JSONObject().put("StatFs_getTotalBytes", statFs.totalBytes))
            }
            run {
                val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
                // Looked up by reflection; falls back to an empty string on any failure
                val groupId: Any? = try {
                    // The method is looked up by reflection. The result is kept only if it is a
                    // String, so null or any other type becomes "".
                    TelephonyManager::class.java
                        .getMethod("getGroupIdentifierLevel1")
                        .invoke(telephonyManager)
                } catch (e: Exception) {
                    null
                }
                results.put(JSONObject().put("Telephony_Manager_Group_Identifier_Level1", groupId as? String ?: ""))
            }
        } else {
            return false
        }

        // The callback receives, e.g.,
        // {"result":[{"Bluetooth_MAC_Address":"..."},{"Device_Model":"..."},...]}.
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
                // Capitalizes only the first character and keeps the rest of the manufacturer
                // string unchanged. For example, "samsung" has 's' lowercase, which uppercases to
                // "S" of length 1, equal to its uppercase, so titlecaseChar gives 'S' and the
                // result is "Samsung".
                var manufacturer = Build.MANUFACTURER
                if (manufacturer.isNotEmpty()) {
                    // A first character that is not lowercase, such as 'S' or a digit, is kept as
                    // is.
                    manufacturer = manufacturer[0].let { first ->
                        (if (first.isLowerCase()) first.uppercase(Locale.ROOT).let {
                            if (it.length > 1) {
                                if (first == '\u0149') {
                                    it
                                } else {
                                    it[0] + it.substring(1).lowercase(Locale.ROOT)
                                }
                            } else {
                                // A single-character uppercase is swapped for the titlecase form,
                                // which differs for digraph letters, e.g. 'ǆ' becomes 'ǅ' rather
                                // than 'Ǆ'.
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
                // The prefix check is case-sensitive. Model "Samsung Galaxy" with manufacturer
                // "Samsung" returns the model alone, while "SM-G991B" gives "Samsung SM-G991B". An
                // empty manufacturer always matches, so the bare model is returned. A blank
                // combined result becomes "".
                return (if (model.startsWith(manufacturer, false)) {
                    model
                } else {
                    manufacturer + " " + model
                }).let { if (it.isBlank()) "" else it }
            }
    }
}

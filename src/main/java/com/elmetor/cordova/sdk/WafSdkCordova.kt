package com.elmetor.cordova.sdk

import com.elmetor.android.sdk.WafSdk

import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray

class WafSdkCordova : CordovaPlugin() {
    /**
     * "initiate" reads the api key, host, name and modules flag from indexes 0 to 3. The other
     * actions read index 0, and only "getSession" answers through callbackContext.
     */
    override fun execute(
        action: String,
        args: JSONArray,
        callbackContext: CallbackContext
    ): Boolean {
        // Any exception, such as a missing or wrongly typed argument, answers the error and returns
        // true. Only unknown actions return false.
        try {
            when (action) {
                "initiate" -> {
                    val apiKey = args.getString(0)
                    val host = args.getString(1)
                    val name = args.getString(2)
                    val modules = args.getBoolean(3)
                    WafSdk.instance.init(cordova.activity.applicationContext, apiKey, host, name, modules)
                    return true
                }
                "setAccount" -> {
                    val userNameAccount = args.getString(0)
                    WafSdk.instance.setAccount(userNameAccount)
                    return true
                }
                "newSession" -> {
                    val sessionHash = args.getString(0)
                    WafSdk.instance.newSession(sessionHash)
                    return true
                }
                "getSession" -> {
                    callbackContext.success(WafSdk.instance.getSession())
                    return true
                }
                "addEvent" -> {
                    val stringifyNameEvent = args.getString(0)
                    WafSdk.instance.addEvent(stringifyNameEvent)
                    return true
                }
                else -> return false
            }
        } catch (e: Exception) {
            e.stackTraceToString()
            callbackContext.error(e.toString())
            return true
        }
    }
}

package com.elmetor.cordova.sdk

import com.elmetor.android.sdk.WafSdk

import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaPlugin
import org.json.JSONArray

class WafSdkCordova : CordovaPlugin() {
    /**
     * "initiate" reads the domain, campaign, account name and debug flag from indexes 0 to 3. The other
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
                    val domain = args.getString(0)
                    val campaign = args.getString(1)
                    val accountName = args.getString(2)
                    val debug = args.getBoolean(3)
                    WafSdk.instance.init(cordova.activity.applicationContext, domain, campaign, accountName, debug)
                    return true
                }
                "setAccount" -> {
                    val accountName = args.getString(0)
                    WafSdk.instance.setAccount(accountName)
                    return true
                }
                "newSession" -> {
                    val accountName = args.getString(0)
                    WafSdk.instance.newSession(accountName)
                    return true
                }
                "getSession" -> {
                    callbackContext.success(WafSdk.instance.getSession())
                    return true
                }
                "addEvent" -> {
                    val event = args.getString(0)
                    WafSdk.instance.addEvent(event)
                    return true
                }
                else -> return false
            }
        } catch (e: Exception) {
            callbackContext.error(e.toString())
            return true
        }
    }
}

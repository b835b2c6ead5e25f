/*
 * Bridges a Cordova web layer to an external verification app. JavaScript calls execute to
 * configure endpoints, check for the app, open its store page or start a verification for a
 * session. Starting a verification may first need a runtime permission, in which case the callback
 * and session id wait in fields until onRequestPermissionResult resumes the request. When the
 * app's activity returns, onActivityResult reads the state, error list and token from the intent
 * extras, answers the held callback with either a token or an error, and clears it. configure must
 * run before requestEbsVerification, since the lateinit URI fields are read when the request is
 * built.
 */
package com.valritix.ebsrt

import android.app.Activity
import android.app.AlertDialog
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.util.Log

import org.apache.cordova.CallbackContext
import org.apache.cordova.CordovaArgs
import org.apache.cordova.CordovaPlugin
import org.apache.cordova.PluginResult
import org.json.JSONObject

import ru.telvirix.CancelListener
import ru.telvirix.DialogAdapter
import ru.telvirix.EbsAppHelper
import ru.telvirix.EbsIntents
import ru.telvirix.VerificationRequest
import ru.telvirix.VerificationState
import ru.rtlabs.ebs.sdk.adapter.R

class EbsRt : CordovaPlugin() {

    /**
     * Callback of the verification in progress; only one is held, so a new request overwrites an
     * unanswered one.
     */
    private var callback: CallbackContext? = null
    /**
     * Set only while a permission request is pending, and cleared after the resumed request.
     */
    private var sessionId: String? = null
    /**
     * Used as is until configure overwrites it.
     */
    private var infoSystem: String = "TEST_INFO_SYSTEM"
    /**
     * Read by requestVerification; reading any of these before configure throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var dboKoPublicUri: String
    private lateinit var dboKoUri: String
    private lateinit var adapterUri: String

    override fun execute(action: String?, args: CordovaArgs?, callbackContext: CallbackContext): Boolean {
        when (action) {
            "configure" -> {
                // Expects one JSON object with four string keys; a missing key makes getString
                // throw a JSONException, and fields assigned before it keep their new values.
                val jsonObject = args!!.getJSONObject(0)
                infoSystem = jsonObject.getString("infoSystem")
                dboKoPublicUri = jsonObject.getString("dboKoPublicUri")
                dboKoUri = jsonObject.getString("dboKoUri")
                adapterUri = jsonObject.getString("adapterUri")
                callbackContext.success()
                return true
            }
            "requestEbsVerification" -> {
                // Nothing is answered here; the answer comes from requestVerification or from the
                // later activity or permission callback.
                val sessionId = args!!.getString(0)
                requestVerification(sessionId, callbackContext)
                return true
            }
            "isEbsAppInstalled" -> {
                val isInstalled = EbsAppHelper.isInstalled(cordova.context)
                val pluginResult = PluginResult(PluginResult.Status.OK, isInstalled)
                callbackContext.sendPluginResult(pluginResult)
                return true
            }
            "openEbsInStore" -> {
                EbsAppHelper.openInStore(cordova.context)
                callbackContext.success()
                return true
            }
        }
        // Returning false tells Cordova the action is not handled.
        return false
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A non-OK result code, or a result for another request code, is reported as "canceled".
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_CODE_VERIFICATION) {
                var token: String? = null
                var errors: Array<String>? = null
                var state = VerificationState.FAILURE
                if (data != null) {
                    try {
                        val errorsList = mutableListOf<String>()
                        // A missing state extra reads as -1, which adds "EBS-SDK-0001" while the
                        // state stays FAILURE.
                        when (data.getIntExtra("ebs.sdk.response.state", -1)) {
                            0 -> state = VerificationState.SUCCESS
                            1 -> state = VerificationState.FAILURE
                            2 -> state = VerificationState.CANCEL
                            3 -> state = VerificationState.REPEAT
                            else -> errorsList += "EBS-SDK-0001"
                        }
                        val errorsString = data.getStringExtra("ebs.sdk.response.errors")
                        try {
                            if (!errorsString.isNullOrEmpty()) {
                                // Codes are separated by ";" and trailing empty pieces are
                                // dropped, so "E1;E2;" yields E1 and E2.
                                errorsList += errorsString.split(";").dropLastWhile { it.isEmpty() }
                            }
                        } catch (ex: Exception) {
                            errorsList += "EBS-SDK-0002"
                        }
                        token = data.getStringExtra("ebs.sdk.response.secret")
                        // A success without a token becomes FAILURE with "EBS-SDK-0007", so a
                        // reported success always carries a token.
                        if (state == VerificationState.SUCCESS && (token == null || token.isEmpty())) {
                            state = VerificationState.FAILURE
                            errorsList += "EBS-SDK-0007"
                        }
                        // An empty list becomes null instead of an empty array.
                        errors = if (errorsList.isEmpty()) null else errorsList.toTypedArray()
                    } catch (ex: Exception) {
                        // Any exception while reading extras discards partial results and reports
                        // only "EBS-SDK-0000".
                        Log.e("ebs.sdk", "Failed get verification result", ex)
                        state = VerificationState.FAILURE
                        errors = arrayOf("EBS-SDK-0000")
                    }
                } else {
                    // A null intent also yields "EBS-SDK-0000".
                    errors = arrayOf("EBS-SDK-0000")
                }
                if (state == VerificationState.SUCCESS && token != null && token.isNotEmpty()) {
                    callback!!.success(JSONObject(mapOf("verifyToken" to token)))
                } else {
                    // The else branch also covers SUCCESS, which the token check above keeps from
                    // reaching here.
                    when (state) {
                        VerificationState.FAILURE -> {
                            callback!!.error(JSONObject(mapOf("errors" to errors)))
                        }
                        VerificationState.CANCEL -> {
                            callback!!.error("canceled")
                        }
                        VerificationState.REPEAT -> {
                            callback!!.error("repeat")
                        }
                        else -> {
                            callback!!.error("unknown error")
                        }
                    }
                }
            } else {
                callback!!.error("canceled")
            }
        } else {
            callback!!.error("canceled")
        }
        // Cleared after every answer, so each callback is answered once here.
        callback = null
    }

    override fun onRequestPermissionResult(requestCode: Int, permissions: Array<out String>?, grantResults: IntArray) {
        // A single denial fails the call with "permission" and returns, leaving callback and
        // sessionId set.
        for (grantResult in grantResults) {
            if (grantResult == PERMISSION_DENIED) {
                callback!!.error("permission")
                return
            }
        }
        // Once every permission is granted, the parked request resumes; sessionId is read by the
        // call before it is cleared.
        if (requestCode == REQUEST_CODE_MOBILE) {
            requestVerification(sessionId!!, callback!!)
            sessionId = null
            return
        }
    }

    private fun requestVerification(sessionId: String, callback: CallbackContext) {
        // Without the permission, the call is parked in callback and sessionId until
        // onRequestPermissionResult.
        if (cordova.hasPermission(EBS_PERMISSION)) {
            // Makes this plugin the receiver of onActivityResult for the activity started below.
            // Set before the callback: Cordova first cancels a registration left from an earlier
            // call, and that cancel answers (and clears) the callback held then.
            cordova.setActivityResultCallback(this)
            this.callback = callback

            // Arguments must follow VerificationRequest's constructor order; the values come from
            // configure, or the default infoSystem.
            val request = VerificationRequest(infoSystem, adapterUri, sessionId, dboKoUri, dboKoPublicUri)
            val activity: Activity = cordova.activity

            // The return after starting the activity leaves the callback for onActivityResult; if
            // the start throws, execution falls through to the failure below.
            if (EbsAppHelper.isInstalled(activity)) {
                try {
                    activity.startActivityForResult(EbsIntents.create(request), REQUEST_CODE_VERIFICATION)
                    return
                } catch (ex: Exception) {
                    Log.e("EbsApi", "Error request verification", ex)
                }
            } else {
                // The dialog offers to install the app, but the call fails at once below and does
                // not wait for the user's choice.
                AlertDialog.Builder(activity, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert)
                    .setTitle(activity.getString(R.string.ebs_sdk_adapter__app_name))
                    .setMessage(activity.getString(R.string.ebs_sdk_adapter__install_app_text))
                    .setPositiveButton(R.string.ebs_sdk_adapter__action__install, DialogAdapter(activity, 1))
                    .setNegativeButton(R.string.ebs_sdk_adapter__action__cancel, CancelListener())
                    .create().show()
            }

            // Reached after a failed launch or after showing the install dialog, while
            // this.callback still refers to the same context.
            callback.error("failure")
        } else {
            this.callback = callback
            this.sessionId = sessionId
            cordova.requestPermission(this, REQUEST_CODE_MOBILE, EBS_PERMISSION)
        }
    }

    /**
     * The two request codes separate the verification activity's result from the permission
     * request's result.
     */
    companion object {
        private const val EBS_PERMISSION = "ru.rtlabs.mobile.ebs.gosuslugi.permission.VERIFICATION"
        private const val REQUEST_CODE_VERIFICATION = 121
        private const val REQUEST_CODE_MOBILE = 119
    }
}

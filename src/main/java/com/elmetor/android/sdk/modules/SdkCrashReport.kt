/*
 * Sends the crash text held in the SDK's storage as an "sdk_error" request, together with the
 * app's version name, and then deletes it from storage.
 */
package com.elmetor.android.sdk.modules

import com.elmetor.android.sdk.WafSdk
import com.elmetor.android.sdk.dataclass.ApiRequestData
import com.elmetor.android.sdk.dataclass.modules.ErrorDataContent

/** Sends the crash that the uncaught-exception handler saved last time, then forgets it. */
class SdkCrashReport {
    fun handle() {
        val sdk = WafSdk.instance
        val crash = sdk.storage.crashReport
        // The text "null" is treated as no saved crash.
        if (crash == "null") return
        val context = sdk.context
        val appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
        // The first line of the crash text serves as the error name, and the full text is sent as
        // well.
        val name = crash.lineSequence().first()
        sdk.request.send(sdk.request.getTemplate(ApiRequestData(type = "sdk_error", data = ErrorDataContent(name, crash, appVersion))))
        sdk.storage.deleteCrashReport()
    }
}

package com.elmetor.android.sdk.modules

import android.annotation.SuppressLint
import com.elmetor.android.sdk.ActiveCall
import com.elmetor.android.sdk.Sensor
import com.elmetor.android.sdk.WafSdk
import com.elmetor.android.sdk.dataclass.ApiRequestData
import com.elmetor.android.sdk.dataclass.SessionInitDataContent
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * Starts a session: sends the session start, keeps the session data that the server answers,
 * hands it to the session-ready callback and starts the modules the campaign config switches on.
 */
class InitPageview {
    @SuppressLint("CheckResult")
    fun init(type: String, accountName: String) {
        val sdk = WafSdk.instance
        val request = sdk.request
        val template = request.getTemplate(ApiRequestData(type = type, data = SessionInitDataContent(account_name = accountName)))
        sdk.service.sendApiRequest(request.obfuscateApiRequest(template))
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribe({ response ->
                val answer = request.deobfuscateApiResponse(response.data) ?: return@subscribe
                sdk.storage.sessionData = answer.session_data
                sdk._sessionReadyCallback?.invoke(answer.session_data)
                if (answer.campaign_config.sentry) Sentry().start()
                if (answer.campaign_config.active_call) ActiveCall().start()
                if (answer.campaign_config.sensor) Sensor().start()
            }, {
                sdk.log("ERROR on InitPageview: ${it.stackTraceToString()}")
            })
    }
}

package com.elmetor.android.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.util.Base64
import android.util.Log
import com.elmetor.android.sdk.dataclass.ApiRequestData
import com.elmetor.android.sdk.dataclass.ApiRequestObfuscated
import com.elmetor.android.sdk.dataclass.ApiRequestObfuscatedData
import com.elmetor.android.sdk.dataclass.SessionAccount
import com.elmetor.android.sdk.dataclass.SessionEvent
import com.elmetor.android.sdk.dataclass.modules.SentryStorage
import com.elmetor.android.sdk.interfaces.API
import com.elmetor.android.sdk.models.ActiveCallModel
import com.elmetor.android.sdk.models.SessionTemplateCommon
import com.elmetor.android.sdk.models.SessionTemplateDataCommon
import com.elmetor.android.sdk.modules.InitPageview
import com.elmetor.android.sdk.modules.SdkCrashReport
import com.elmetor.android.sdk.modules.Sentry
import com.google.gson.Gson
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager
import kotlinx.serialization.json.Json

class WafSdk {
    @SuppressLint("StaticFieldLeak")
    internal lateinit var context: Context
    internal lateinit var storage: Storage
    internal lateinit var request: Request
    internal lateinit var service: API
    internal lateinit var _sentryCurrentStorageValues: SentryStorage
    private var _campaign = ""
    internal val campaign: String
        get() = _campaign
    private var _domain = ""
    private val _version = "1.3.0"
    internal val version: String
        get() = _version
    internal var _mainThreadStackTrace = arrayListOf<String>()
    internal var _sessionReadyCallback: ((sessionId: String) -> Unit)? = null
    internal var isDebug = false
        private set
    internal var isActiveCallCheckStarted = false
        private set
    internal var isSentryStarted = false
        private set
    internal var apiEndpoint = ""

    companion object {
        @SuppressLint("StaticFieldLeak")
        val instance = WafSdk()
    }

    /**
     * Get current thread stack trace as strings
     */
    private fun getStackTraceData(): ArrayList<String> {
        val stackTrace = arrayListOf<String>()
        try {
            // The exception is never thrown; it exists only to capture the current stack, whose
            // first entries are this method and its caller.
            val wafStackTraceError = RuntimeException()
            for (stackTraceElement in wafStackTraceError.stackTrace) {
                stackTrace.add(stackTraceElement.toString())
            }
        } catch (e: Exception) {
        }
        return stackTrace
    }

    /**
     * Main initiation method
     * @param appContext - your application context
     * @param domain - WAF server domain
     * @param campaign - campaign name for use as identifier in server api
     * @param accountName - optional account name for use as identifier. Can be changed later by setAccount method (default "")
     * @param debug - turn on debug logging (default false)
     * @param sslFactory - optional custom SSLSocketFactory
     * @param x509TrustManager - optional x509TrustManager for SSLSocketFactory
     * @param apiPath - API request path (default "/api.request")
     * @param sessionReadyCallback - optional callback receiving the session id
     * @param useRxErrorHandler - WAF will be used as RxJava error handler if true
     */
    @SuppressLint("MissingPermission")
    fun init(
        appContext: Context,
        domain: String,
        campaign: String,
        accountName: String = "",
        debug: Boolean = false,
        sslFactory: SSLSocketFactory? = null,
        x509TrustManager: X509TrustManager? = null,
        apiPath: String = "/api.request",
        sessionReadyCallback: ((sessionId: String) -> Unit)? = null,
        useRxErrorHandler: Boolean = true,
    ) {
        try {
            // Only the first call does anything; later calls return here because context is
            // already set.
            if (this::context.isInitialized) return
            context = appContext
            _domain = domain
            this.apiEndpoint = apiPath
            _campaign = campaign
            isDebug = debug
            _sessionReadyCallback = sessionReadyCallback
            // Exceptions below are logged and never reach the caller, so a failed init is silent
            // unless debug is on.
            instance.log("init called")
            //Init all necessary classes
            instance.log("initiate Storage")
            storage = Storage()
            instance.log("initiate Request")
            request = Request()
            instance.log("build retrofit client")
            service = request.buildRetrofitClient("https://$_domain/", sslFactory, x509TrustManager)
            instance.log("handle crash report")
            SdkCrashReport().handle()
            //Custom uncaught exception handler:
            //1. save crash text to storage
            //2. call the default handler
            instance.log("set exception handler")
            // The previous handler is kept so that after the trace is saved the crash still
            // reaches it. If there was none, the trace is only saved.
            val defaultErrorHandler = Thread.getDefaultUncaughtExceptionHandler()
            Thread.setDefaultUncaughtExceptionHandler { thread, e ->
                storage.crashReport = e.stackTraceToString()
                defaultErrorHandler?.uncaughtException(thread, e)
            }
            if (useRxErrorHandler) {
                // This replaces any RxJava global error handler the app set earlier.
                RxJavaPlugins.setErrorHandler(WafSdkErrorHandler)
            }
            instance.log("start new session")
            // This runs last because it uses the storage, request and service set up above.
            newSession(accountName)
        } catch (e: Exception) {
            instance.log("ERROR on init: ${e.stackTraceToString()}")
        }
    }

    internal fun log(string: String) {
        try {
            // Returns at once unless debug was enabled in init.
            if (!isDebug) return
            if (string.length > 3_000) {
                val substring = string.substring(0, 3_000)
                val remain = string.substring(3_000)
                Log.d("WafSdk", substring)
                log(remain)
                return
            }
            Log.d("WafSdk", string)
        } catch (e: Exception) {
            e.stackTraceToString()
        }
    }

    /**
     * New waf session
     * @param accountName - account name for use as identifier. Can be changed later by setAccount method (default "")
     */
    @SuppressLint("MissingPermission")
    fun newSession(accountName: String = "") {
        try {
            instance.log("get stack trace")
            // Records the stack of whichever thread calls newSession, at the moment of the call.
            this._mainThreadStackTrace = getStackTraceData()
            instance.log("initiate sentry storage")
            // Each session starts with three empty lists.
            this._sentryCurrentStorageValues = SentryStorage(arrayListOf(), arrayListOf(), arrayListOf())
            instance.log("call InitPageview")
            InitPageview().init("mob_start", accountName)
        } catch (e: Exception) {
            instance.log("ERROR on newSession: ${e.stackTraceToString()}")
        }
    }

    /**
     * Add user custom event to WAF
     * @param event - event name
     */
    fun addEvent(event: String) {
        try {
            val type = "session_event"
            val request: Request = this.request
            val req = request.getTemplate(
                ApiRequestData(
                    type = type,
                    data = SessionEvent(event)
                )
            )
            // Calling this before init fails on the lateinit request and is only logged, so the
            // event is dropped.
            try {
                val service = instance.service
                val obf =
                    try {
                        // The payload is 7 random characters from this 62-character alphabet, then
                        // the Base64 of the JSON with no line breaks. For example, JSON "{}" with
                        // prefix "Ab3xY9q" gives "Ab3xY9qe30=".
                        val alphabet = ('A'..'Z') + ('a'..'z') + ('0'..'9')
                        val rand = (1..7)
                            .map { alphabet.random() }
                            .joinToString("")
                        val json =
                            Json { encodeDefaults = true }.encodeToString(ApiRequestData.serializer(SessionEvent.serializer()), req.data).also {
                                instance.log(it)
                            }
                        rand + Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
                    } catch (e: Exception) {
                        instance.log("ERROR obfuscateApiRequest: ${e.stackTraceToString()}")
                        ""
                    }
                // The request is fire-and-forget: it runs on the io scheduler, and both the result
                // and any error are discarded.
                service.sendApiRequest(ApiRequestObfuscated(req.type, req.campaign, ApiRequestObfuscatedData(obf_data = obf)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({ }, { })
            } catch (e: Exception) {
                instance.log("ERROR on Request.send: ${e.stackTraceToString()}")
            }
        } catch (e: Exception) {
            instance.log("ERROR on addEvent: ${e.stackTraceToString()}")
        }
    }

    /**
     * Get WAF session data, or "ERROR" on failure
     */
    fun getSession(): String {
        // Returns "ERROR" when storage is not initialised, e.g. before init, because the lateinit
        // access throws.
        return try {
            storage.sessionData
        } catch (e: Exception) {
            instance.log("ERROR on getSession: ${e.stackTraceToString()}")
            "ERROR"
        }
    }

    fun sentryForceSend() {
        try {
            Sentry().check(true)
        } catch (e: Exception) {
            instance.log("ERROR on sentryForceSend: ${e.stackTraceToString()}")
        }
    }

    fun setAccount(accountName: String) {
        try {
            val type = "session_account"
            val request: Request = this.request
            // Same wire format as addEvent: a random 7-character prefix plus Base64 JSON, sent
            // without waiting for a reply.
            val req = request.getTemplate(
                ApiRequestData(
                    type = type,
                    data = SessionAccount(accountName)
                )
            )
            try {
                val service = instance.service
                val obf =
                    try {
                        val alphabet = ('A'..'Z') + ('a'..'z') + ('0'..'9')
                        val rand = (1..7)
                            .map { alphabet.random() }
                            .joinToString("")
                        val json =
                            Json { encodeDefaults = true }.encodeToString(ApiRequestData.serializer(SessionAccount.serializer()), req.data).also {
                                instance.log(it)
                            }
                        rand + Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
                    } catch (e: Exception) {
                        instance.log("ERROR obfuscateApiRequest: ${e.stackTraceToString()}")
                        ""
                    }
                service.sendApiRequest(ApiRequestObfuscated(req.type, req.campaign, ApiRequestObfuscatedData(obf_data = obf)))
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe({ }, { })
            } catch (e: Exception) {
                instance.log("ERROR on Request.send: ${e.stackTraceToString()}")
            }
        } catch (e: Exception) {
            instance.log("ERROR on setAccount: ${e.stackTraceToString()}")
        }
    }

    /**
     * A new envelope for a collected-data request of this campaign and session; the caller sets
     * its collect_type and content.
     */
    internal val requestCommonTemplate: SessionTemplateCommon
        get() = SessionTemplateCommon("session_collect", campaign, SessionTemplateDataCommon(session_data = storage.sessionData))

    /**
     * Sends a collected-data request, its data as Gson JSON in the same wire format as addEvent,
     * without waiting for a reply.
     */
    internal fun sendCommonRequest(template: SessionTemplateCommon) {
        try {
            val alphabet = ('A'..'Z') + ('a'..'z') + ('0'..'9')
            val rand = (1..7).map { alphabet.random() }.joinToString("")
            val json = Gson().toJson(template.data).also { log(it) }
            val obf = rand + Base64.encodeToString(json.toByteArray(), Base64.NO_WRAP)
            service.sendApiRequest(ApiRequestObfuscated(template.type, template.campaign, ApiRequestObfuscatedData(obf_data = obf)))
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({ }, { })
        } catch (e: Exception) {
            log("ERROR on sendCommonRequest: ${e.stackTraceToString()}")
        }
    }

    /** Reports an ongoing call: the app's lifecycle state, its process importance and the audio mode. */
    internal fun sendActiveCall(state: String, importance: Int, mode: String) {
        val template = requestCommonTemplate
        template.data.collect_type = "active_call"
        template.data.content = ActiveCallModel(state, importance, mode)
        sendCommonRequest(template)
    }

    internal fun setActiveCallCheckStarted() {
        isActiveCallCheckStarted = true
    }

    internal fun setSentryStarted() {
        isSentryStarted = true
    }
}

package com.elmetor.android.sdk

import android.annotation.SuppressLint
import android.util.Base64

import com.elmetor.android.sdk.dataclass.ApiRequest
import com.elmetor.android.sdk.dataclass.ApiRequestData
import com.elmetor.android.sdk.dataclass.ApiRequestObfuscated
import com.elmetor.android.sdk.dataclass.ApiRequestObfuscatedData
import com.elmetor.android.sdk.dataclass.ApiResponseData
import com.elmetor.android.sdk.interfaces.API

import io.reactivex.rxjava3.schedulers.Schedulers

import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.X509TrustManager

import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

import ru.telvirix.safe

class Request {
    @Suppress("SameParameterValue")
    internal fun buildRetrofitClient(
        url: String,
        sslSocketFactory: SSLSocketFactory? = null,
        trustManager: X509TrustManager? = null
    ): API {
        val okHttpClientBuilder = OkHttpClient.Builder()

        WafSdk.instance.log("buildRetrofitClient for ${url}")

        WafSdk.instance.log("add HttpLoggingInterceptor to OkHttpClient")
        // Full request and response bodies are logged only in debug mode, since BODY level writes
        // every payload to the log.
        if (WafSdk.instance.isDebug) {
            val httpLoggingInterceptor = HttpLoggingInterceptor()
            httpLoggingInterceptor.level = HttpLoggingInterceptor.Level.BODY
            okHttpClientBuilder.addInterceptor(httpLoggingInterceptor)
        }

        // Custom TLS applies only when both the factory and the trust manager are given; with
        // either one null, OkHttp keeps its default TLS setup.
        if (sslSocketFactory != null && trustManager != null) {
            WafSdk.instance.log("add sslSocketFactory and trustManager to OkHttpClient")
            // If OkHttp rejects the pair, the error is logged and the client is still built with
            // default TLS.
            try {
                okHttpClientBuilder.sslSocketFactory(sslSocketFactory, trustManager)
            } catch (ex: Exception) {
                val errorOnSslSocketFactory = "on okHttpClientBuilder.sslSocketFactory: ${ex}"
                WafSdk.instance.log("ERROR $errorOnSslSocketFactory")
            }
        }

        WafSdk.instance.log("build okHttpClient")
        val okHttpClient = okHttpClientBuilder.build()

        WafSdk.instance.log("build Retrofit")
        // Retrofit's baseUrl throws if a URL with a path does not end in "/". Gson converts the
        // HTTP bodies, while the payload inside them is encoded separately with
        // kotlinx.serialization, and results come back as RxJava 3 types.
        val retrofit = Retrofit.Builder()
            .baseUrl(url)
            .client(okHttpClient)
            .addConverterFactory(GsonConverterFactory.create())
            .addCallAdapterFactory(RxJava3CallAdapterFactory.create())
            .build()

        WafSdk.instance.log("create retrofit")
        return retrofit.create(API::class.java)
    }

    internal fun deobfuscateApiResponse(data: String): ApiResponseData? {
        return try {
            // The first five characters are a prefix and are skipped before decoding, so only the
            // text after them must be valid Base64; input shorter than five characters throws and
            // yields null.
            Base64.decode(data.substring(5), Base64.DEFAULT).toString(Charsets.UTF_8)
                .let { json ->
                    WafSdk.instance.log(json)
                    // Any failure, whether short input, bad Base64, malformed JSON or a missing
                    // field, ends in the catch and returns null, so callers must handle null.
                    Json.decodeFromString(ApiResponseData.serializer(), json)
                }
        } catch (ex: Exception) {
            val errorOnDeobfuscateApiResponse = "on deobfuscateApiResponse: ${ex}"
            WafSdk.instance.log("ERROR $errorOnDeobfuscateApiResponse")
            null
        }
    }

    /**
     * Only data is passed, so the other ApiRequest fields keep their constructor defaults.
     */
    internal fun <T> getTemplate(data: ApiRequestData<T>): ApiRequest<T> {
        return ApiRequest(
            data = data
        )
    }

    /**
     * Inline and reified so encodeToString can resolve the serializer for the payload type at each
     * call site; send is reified for the same reason.
     */
    internal inline fun <reified T> obfuscateApiRequest(ar: ApiRequest<T>): ApiRequestObfuscated {

        try {
            val source = ('A'..'Z') + ('a'..'z') + ('0'..'9')
            // Seven random characters from the 62 letters and digits, such as "k3ZpQ9a", go in
            // front of the JSON, so equal data encodes to a different string on each call.
            val prepend = (1..7).map { source.random() }.joinToString("")

            val format = Json { isLenient = true }

            var str = format.encodeToString(ar.data)

            str = "$prepend$str"

            // Base64.DEFAULT wraps lines at 76 characters and ends with a newline, so the receiver
            // has to accept line breaks in obf_data.
            str = Base64.encodeToString(str.encodeToByteArray(), Base64.DEFAULT)

            // Only data is encoded; type and campaign are copied across unchanged.
            return ApiRequestObfuscated(
                type = ar.type,
                campaign = ar.campaign,
                data = ApiRequestObfuscatedData(
                    obf_data = str
                )
            )
        } catch (ex: Exception) {
            val errorOnObfuscateApiRequest = "obfuscateApiRequest: ${ex.safe()}"
            WafSdk.instance.log("ERROR $errorOnObfuscateApiRequest")

            // On any encoding failure a request is still returned, with an empty obf_data, and
            // send goes on to post it.
            return ApiRequestObfuscated(
                type = ar.type,
                campaign = ar.campaign,
                data = ApiRequestObfuscatedData(
                    obf_data = "",
                )
            )
        }
    }

    @SuppressLint("CheckResult")
    internal inline fun <reified T> send(sessionTemplate: ApiRequest<T>) {
        try {
            // The shared service held by WafSdk is used, not a client built per call.
            val apiService = WafSdk.instance.service

            val apiRequest = obfuscateApiRequest(sessionTemplate)

            // Subscribing and observing both run on the IO scheduler, so the network call runs off
            // the caller's thread. The returned Disposable is not kept, which is why CheckResult
            // is suppressed, and the call cannot be cancelled from here.
            apiService.sendApiRequest(apiRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe({
                    // on success
                }, {
                    // The inner try keeps a failure while logging from escaping the error handler.
                    try {
                        WafSdk.instance.log("ERROR on Request.send.onError: ${it.safe()}")
                    } catch (ex: Exception) {
                    }
                })
        } catch (ex: Exception) {
            // Catches only errors thrown while setting up the call, such as a failing service
            // lookup; network errors arrive in the onError lambda above.
            val errorOnDeobfuscateApiResponse = "on Request.send: ${ex}"
            WafSdk.instance.log("ERROR $errorOnDeobfuscateApiResponse")
        }
    }
}

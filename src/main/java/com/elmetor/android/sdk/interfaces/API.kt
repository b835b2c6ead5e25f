package com.elmetor.android.sdk.interfaces

import com.elmetor.android.sdk.dataclass.ApiRequestObfuscated
import com.elmetor.android.sdk.dataclass.ApiResponseObfuscated
import io.reactivex.rxjava3.core.Single
import retrofit2.http.Body
import retrofit2.http.POST

/** The WAF server's one endpoint, relative to https://<domain>/. */
interface API {
    @POST("api.request")
    fun sendApiRequest(@Body request: ApiRequestObfuscated): Single<ApiResponseObfuscated>
}

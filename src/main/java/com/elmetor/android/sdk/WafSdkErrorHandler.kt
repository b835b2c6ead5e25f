package com.elmetor.android.sdk

import io.reactivex.rxjava3.functions.Consumer

/**
 * Only logs, so errors reaching RxJava's global handler never crash the app.
 */
internal object WafSdkErrorHandler : Consumer<Throwable> {
    /**
     * Custom RxJava error handler for WAF: logs the error.
     */
    override fun accept(e: Throwable) {
        WafSdk.instance.log("ERROR from RxJavaPlugins custom ErrorHandler: ${e.stackTraceToString()}")
    }
}

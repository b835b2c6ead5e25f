/*
 * Pairs two required, mutable Long counters in one data class.
 */
package com.elmetor.android.sdk.models

data class Uptime(

        var uptime: Long,
        var elapsed: Long)

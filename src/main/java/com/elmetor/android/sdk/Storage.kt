/*
 * Persists SDK session data and a crash report as strings in the private "WAF_SESSION"
 * SharedPreferences file, through two properties backed by shared read, write and clear helpers.
 */
package com.elmetor.android.sdk

import android.content.Context

@Suppress("unused")
class Storage {
    private val preferences = WafSdk.instance.context.getSharedPreferences("WAF_SESSION", Context.MODE_PRIVATE)
    /**
     * A missing crash report reads back as the literal string "null", while a missing sessionData
     * reads back as "".
     */
    private val EMPTY_VALUE = "null"

    private val SESSION_DATA = "waf_sdk_session_data"

    internal var sessionData: String
        get() {
            return readValue(key = SESSION_DATA, defaultValue = "")
        }
        set(sessionData) = writeValue(key = SESSION_DATA, value = sessionData)

    private val CRASH_REPORT = "crash_report"

    /**
     * Written with commit, which blocks until the value is stored, while sessionData uses the
     * asynchronous apply.
     */
    var crashReport: String
        get() {
            return readValue(key = CRASH_REPORT)
        }
        set(value) = writeValue(key = CRASH_REPORT, value = value, commit = true)

    fun deleteCrashReport() {
        clearValue(CRASH_REPORT)
    }

    private fun clearValue(key: String) {
        if (key.isNotEmpty()) {
            with(preferences.edit()) {
                remove(key)
                commit()
            }
        }
    }

    private fun readValue(key: String, defaultValue: String = EMPTY_VALUE): String {
        return preferences.getString(key, defaultValue).toString()
    }

    private fun writeValue(key: String, value: String, commit: Boolean = false) {
        // Empty keys or values are ignored, so assigning "" to a property leaves the old value in
        // place; deleteCrashReport is the only removal.
        if (key.isNotEmpty() && value.isNotEmpty()) {
            with(preferences.edit()) {
                putString(key, value)
                if (commit) {
                    commit()
                } else {
                    apply()
                }
            }
        }
    }
}

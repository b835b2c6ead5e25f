/*
 * Holds nine device setting values as mutable String fields, all required at construction since
 * none has a default.
 */
package com.elmetor.android.sdk.models

data class Settings(
    var accessibility_enabled: String,
    var enabled_accessibility_services: String,
    var android_id: String,
    var adb_enabled: String,
    var boot_count: String,
    var debug_app: String,
    var development_settings_enabled: String,
    var device_name: String,
    var wait_for_debugger: String
)

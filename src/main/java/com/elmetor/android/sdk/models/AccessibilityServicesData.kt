package com.elmetor.android.sdk.models

/**
 * Installed and enabled services are kept as two separate lists.
 */
data class AccessibilityServicesData (
    var installed: List<AccessibilityServiceData>,
    var enabled: List<AccessibilityServiceData>
)

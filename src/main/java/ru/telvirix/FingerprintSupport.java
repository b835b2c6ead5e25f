/*
 * Reports whether the device declares fingerprint hardware, by asking the given PackageManager.
 */
package ru.telvirix;

import android.content.pm.PackageManager;

import androidx.annotation.NonNull;

public abstract class FingerprintSupport {
    public static boolean hasFingerprint(@NonNull PackageManager packageManager) {
        return packageManager.hasSystemFeature(PackageManager.FEATURE_FINGERPRINT);
    }
}

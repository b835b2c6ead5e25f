/*
 * Builds one shared table from Samsung Pay status and error codes to their names, created by the
 * first getInstance call and read through codeNames.
 */
package ru.telvirix;

import android.util.SparseArray;

/** Names of the Samsung Pay status and error codes that the plugin's answers carry. */
public final class PlatformHelper {
    private static PlatformHelper instance;
    public final SparseArray<String> codeNames = new SparseArray<>();

    private PlatformHelper() {
        codeNames.put(0, "SPAY_NOT_SUPPORTED");
        codeNames.put(1, "SPAY_NOT_READY");
        codeNames.put(2, "SPAY_READY");
        codeNames.put(-10, "ERROR_SDK_API_LEVEL");
        codeNames.put(-11, "ERROR_SERVICE_TYPE");
        codeNames.put(-103, "ERROR_REMOTE");
        // -350 and -351 are the values PartnerInfo.checkValidity returns when the phone is not a
        // Samsung and when the Samsung Pay package is not found.
        codeNames.put(-350, "ERROR_DEVICE_NOT_SAMSUNG");
        codeNames.put(-351, "ERROR_SPAY_PKG_NOT_FOUND");
        codeNames.put(-356, "ERROR_SPAY_SDK_SERVICE_NOT_AVAILABLE");
        codeNames.put(-357, "ERROR_SPAY_APP_NEED_TO_UPDATE");
        codeNames.put(-360, "ERROR_SPAY_APP_INTEGRITY_CHECK_FAIL");
    }

    /**
     * Synchronized, so two threads making the first call still build only one table.
     */
    public static synchronized PlatformHelper getInstance() {
        if (instance == null) {
            instance = new PlatformHelper();
        }
        return instance;
    }
}

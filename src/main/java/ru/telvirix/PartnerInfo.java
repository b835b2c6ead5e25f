package ru.telvirix;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/** What the Samsung Pay SDK checks before a request: the phone, and Samsung Pay on it. */
public final class PartnerInfo {
    public String sdkApiLevel;
    public PackageInfo packageInfo;
    public Context context;
    public String brand;
    public String manufacturer;
    public String packageName;
    public String serviceClassName;

    /** 999 when the phone is a Samsung with Samsung Pay; -350 not a Samsung; -351 no Samsung Pay. */
    public int checkValidity() {
        if (!"samsung".equalsIgnoreCase(manufacturer)) {
            return -350;
        }
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return -351;
        }
        return 999;
    }
}

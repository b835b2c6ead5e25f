/*
 * Checks whether the EBS app is installed and opens its store page. PACKAGE is shared with
 * EbsIntents, which targets the same app.
 */
package ru.telvirix;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

/** Whether the EBS (Gosuslugi biometrics) app is on the phone, and its page in the store. */
public final class EbsAppHelper {
    public static final String PACKAGE = "ru.rtlabs.mobile.ebs.gosuslugi";

    private EbsAppHelper() {
    }

    public static boolean isInstalled(Context context) {
        try {
            // Only the exception matters here: getPackageInfo throws NameNotFoundException when
            // the package is absent.
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static void openInStore(Context context) {
        // The market scheme is tried first. NEW_TASK lets a non-activity context start the
        // activity.
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(market);
        } catch (ActivityNotFoundException noStore) {
            // When no app handles the market scheme, the same listing opens as a web page instead.
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + PACKAGE))
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        }
    }
}

package ru.telvirix;

/** Version helpers of the Samsung Pay SDK. */
public final class SdkUtils {
    private SdkUtils() {
    }

    /** True when dotted version a is at most b, e.g. "1.2" and "2.9"; a malformed one is false. */
    public static boolean compareVersion(String a, String b) {
        String[] left = a.split("\\.");
        String[] right = b.split("\\.");
        try {
            for (int i = 0; i < Math.max(left.length, right.length); i++) {
                int l = i < left.length ? Integer.parseInt(left[i]) : 0;
                int r = i < right.length ? Integer.parseInt(right[i]) : 0;
                if (l != r) {
                    return l < r;
                }
            }
            return true;
        } catch (NumberFormatException malformed) {
            return false;
        }
    }
}

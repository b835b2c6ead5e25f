package ru.telvirix;

/** Hardware addresses as text. */
public final class HexUtils {
    private HexUtils() {
    }

    /** Upper-case hex pairs joined by ':', e.g. "02:00:00:00:00:00". */
    public static String bytesToHex(byte[] bytes) {
        StringBuilder text = new StringBuilder();
        for (byte b : bytes) {
            if (text.length() > 0) {
                text.append(':');
            }
            text.append(String.format("%02X", b));
        }
        return text.toString();
    }
}

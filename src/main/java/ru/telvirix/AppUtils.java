package ru.telvirix;

/** The chat SDK's helpers. */
public final class AppUtils {
    private AppUtils() {
    }

    /** The protocol that calls the chat service at url. */
    public static ThriftProtocol createProtocol(String url) {
        return new ThriftProtocol(url);
    }
}

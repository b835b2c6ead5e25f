/*
 * A ProtocolException subclass built from either a cause or a message.
 */
package ru.telvirix;

public final class ThriftException extends ProtocolException {
    public ThriftException(Throwable cause) {
        super(cause);
    }

    public ThriftException(String message) {
        super(message);
    }
}

package ru.telvirix;

/** A chat service call that failed: the transport, or the service's refusal. */
public class ThriftProtocolException extends Exception {
    public ThriftProtocolException(String message) {
        super(message);
    }
}

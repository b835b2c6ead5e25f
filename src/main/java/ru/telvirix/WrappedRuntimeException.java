/*
 * A final RuntimeException whose four constructors pass message and cause straight to
 * RuntimeException, adding no state of their own.
 */
package ru.telvirix;

public final class WrappedRuntimeException extends RuntimeException
{
    public WrappedRuntimeException() {
        super();
    }

    public WrappedRuntimeException(final String s) {
        super(s);
    }

    public WrappedRuntimeException(final String s, final Throwable t) {
        super(s, t);
    }

    public WrappedRuntimeException(final Throwable t) {
        super(t);
    }
}

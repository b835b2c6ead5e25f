/*
 * Exposes the COROUTINE_SUSPENDED marker as a static field, set once in the static initializer.
 */
package ru.telvirix;

public abstract class SuspendMarkers
{
    public static final CoroutineMarker suspended;

    static {
        suspended = CoroutineMarker.COROUTINE_SUSPENDED;
    }
}

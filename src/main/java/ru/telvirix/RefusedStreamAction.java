/*
 * Closes every request it receives with REFUSED_STREAM and no accompanying exception.
 */
package ru.telvirix;

// Refuses an incoming stream.
public final class RefusedStreamAction extends ConnectionListener2 {

    @Override
    public final void handleRequest(Request request) {
        request.close(ErrorCode.REFUSED_STREAM, null);
    }
}

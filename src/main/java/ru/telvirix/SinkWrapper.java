/*
 * Exposes an Http1Connection's buffered sink as an okio Sink that closes once. Writes and flushes
 * go straight to the connection's bufferedSink. close detaches the timeout and sets the connection
 * state to 3 without closing the underlying sink.
 */
package ru.telvirix;

import java.io.IOException;

import okio.Sink;

public final class SinkWrapper implements Sink
{
    public final Http1Connection connection;
    public final DelegatingTimeout sinkTimeout;
    public boolean closed;

    public SinkWrapper(final Http1Connection connection) {
        this.connection = connection;
        // The timeout wraps the underlying sink's timeout so close can later swap the delegate
        // out.
        this.sinkTimeout = new DelegatingTimeout(connection.bufferedSink.sink.timeout());
    }

    @Override
    public final void close() {
        if (this.closed) {
            return;
        }
        this.closed = true;
        final Http1Connection connection = this.connection;
        final DelegatingTimeout timeout = this.sinkTimeout;
        final IoTimeout delegate = timeout.delegate;
        // Swapping in IoTimeout.NONE before clearing means later calls on this sink's timeout no
        // longer reach the underlying sink's timeout.
        timeout.delegate = IoTimeout.NONE;
        delegate.clearDeadline();
        delegate.clearTimeout();
        connection.state = 3;
    }

    @Override
    public final void flush() throws IOException {
        // Flushing after close does nothing, whereas write after close throws.
        if (this.closed) {
            return;
        }
        this.connection.bufferedSink.flush();
    }

    @Override
    public final void write(final SegmentBuffer source, final long byteCount) {
        if (!this.closed) {
            final long size = source.size;
            final byte[] emptyBytes = ByteUtils.EMPTY_BYTES;
            // Rejects a negative count, a negative size, or a count larger than the bytes in
            // source; for example, size 10 with byteCount 11 throws.
            if (byteCount < 0L || 0L > size || size < byteCount) {
                throw new ArrayIndexOutOfBoundsException();
            }
            this.connection.bufferedSink.write(source, byteCount);
            return;
        }
        throw new IllegalStateException("closed");
    }

    @Override
    public final IoTimeout timeout() {
        return this.sinkTimeout;
    }
}

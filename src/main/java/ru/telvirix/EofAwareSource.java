/*
 * Response body source that records when the underlying stream has ended and finishes the response
 * at that point; if the stream never ended, it finishes the response on close.
 */
package ru.telvirix;

public final class EofAwareSource extends BaseSource {
    public boolean exhausted;

    public EofAwareSource(HttpCodec httpCodec) {
        super(httpCodec);
    }

    @Override
    public final void close() {
        if (!closed) {
            if (!exhausted) {
                finishResponse();
            }
            closed = true;
        }
    }

    @Override
    public final long read(final SinkBuffer sink, final long byteCount) {
        if (byteCount < 0) {
            throw new IllegalArgumentException("byteCount < 0: " + byteCount);
        }
        if (closed) {
            throw new IllegalStateException("closed");
        }
        // After end of stream, later reads return -1 without touching the codec again.
        if (exhausted) {
            return -1L;
        }
        long read = super.read(sink, byteCount);
        if (read == -1L) {
            // exhausted is set before finishResponse so that a later close does not finish the
            // response a second time.
            exhausted = true;
            finishResponse();
            return -1L;
        }
        return read;
    }
}

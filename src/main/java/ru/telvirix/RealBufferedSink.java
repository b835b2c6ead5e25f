/*
 * Buffers writes in an in-memory Buffer and passes them on to a wrapped Sink. Each write method
 * first checks the closed flag, then appends to the buffer, then calls emitCompleteSegments. That
 * call hands the sink only the byte count that completeSegmentByteCount reports and leaves the
 * rest buffered. Only flush and close push every buffered byte. Once close has run, every write,
 * emit and flush throws IllegalStateException.
 */
package ru.telvirix;

import java.io.IOException;
import java.nio.ByteBuffer;

import okio.BufferedSink;
import okio.Sink;
import okio.Source;

public final class RealBufferedSink implements BufferedSink {
    /**
     * Set only by close and never cleared, so a closed sink cannot be reopened.
     */
    public boolean closed;
    public final Sink sink;
    /**
     * Holds bytes not yet handed to the sink; it is created by the constructor and owned by this
     * object.
     */
    public final Buffer buffer;

    @Override
    public final Buffer a() {
        return this.buffer;
    }

    @Override
    public final Timeout timeout() {
        return this.sink.timeout();
    }

    @Override
    public final void l(Buffer source, long byteCount) {
        // Moves byteCount bytes out of the caller's buffer into this one before emitting.
        Intrinsics.checkNotNullParameter(source, "source");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        } else {
            this.buffer.l(source, byteCount);
            this.emitCompleteSegments();
        }
    }

    public final BufferedSink emitCompleteSegments() {
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        } else {
            // When this count is 0 the sink is not called, so the bytes stay here until a later
            // write completes a segment or flush or close runs.
            long byteCount = this.buffer.completeSegmentByteCount();
            if (byteCount > 0L) {
                this.sink.l(this.buffer, byteCount);
            }

            // Returning this lets writes be chained.
            return (BufferedSink) this;
        }
    }

    @Override
    public final int write(ByteBuffer byteBuffer) {
        Intrinsics.checkNotNullParameter(byteBuffer, "source");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        } else {
            int result = this.buffer.write(byteBuffer);
            this.emitCompleteSegments();
            return result;
        }
    }

    public RealBufferedSink(Sink sink) {
        Intrinsics.checkNotNullParameter(sink, "sink");
        this.sink = sink;
        this.buffer = new Buffer();
    }

    @Override
    public final boolean isOpen() {
        return !this.closed;
    }

    @Override
    public final void close() {
        if (!this.closed) {
            Throwable thrown = null;

            try {
                // Unlike emitCompleteSegments, this pushes the whole buffer, including any partial
                // segment.
                long size = this.buffer.size;
                if (size > 0L) {
                    this.sink.l(this.buffer, size);
                }
            } catch (Throwable t) {
                thrown = t;
            }

            // The sink is closed even if writing the remaining bytes failed; only the first
            // failure is kept and rethrown.
            try {
                this.sink.close();
            } catch (Throwable t) {
                if (thrown == null) {
                    thrown = t;
                }
            }

            // The flag is set before rethrowing, so a second close after a failure does nothing.
            this.closed = true;
            if (thrown != null) {
                throw rethrow(thrown);
            }
        }
    }

    @Override
    public final void flush() throws IOException {
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        } else {
            // Pushes every buffered byte before flushing the sink, so nothing stays behind in this
            // object.
            long size = this.buffer.size;
            if (size > 0L) {
                this.sink.l(this.buffer, size);
            }

            this.sink.flush();
        }
    }

    @Override
    public final long s(Source source) {
        // Reads the source in chunks of at most 8192 bytes until read returns -1, emitting after
        // each chunk. For a source holding 20000 bytes that means chunks of 8192, 8192 and 3616,
        // then a return of 20000. An empty source returns 0.
        long totalBytesRead = 0L;
        while (true) {
            // The source must be a StreamSource, or the cast throws ClassCastException.
            long readCount = ((StreamSource) source).read(this.buffer, 8192L);
            if (readCount == -1L) {
                return totalBytesRead;
            }

            totalBytesRead += readCount;
            this.emitCompleteSegments();
        }
    }

    @Override
    public final String toString() {
        return "buffer(" + this.sink + ")";
    }

    @Override
    public final BufferedSink write(byte[] source, int offset, int byteCount) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        } else {
            this.buffer.writeByteArray(source, offset, byteCount);
            this.emitCompleteSegments();
            return (BufferedSink) this;
        }
    }

    @Override
    public final BufferedSink w(ByteString byteString) {
        Intrinsics.checkNotNullParameter(byteString, "byteString");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        } else {
            this.buffer.writeByteString(byteString);
            this.emitCompleteSegments();
            return (BufferedSink) this;
        }
    }

    @Override
    public final BufferedSink F(long v) {
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        } else {
            this.buffer.writeLongValue(v);
            this.emitCompleteSegments();
            return (BufferedSink) this;
        }
    }

    /**
     * Appends one byte, then emits any complete segments.
     */
    public final BufferedSink writeByte(int b) {
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        } else {
            this.buffer.writeByte(b);
            this.emitCompleteSegments();
            return (BufferedSink) this;
        }
    }

    /**
     * Appends the four bytes of value, then emits.
     */
    public final BufferedSink writeInt(int value) {
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        } else {
            this.buffer.writeInt(value);
            this.emitCompleteSegments();
            return (BufferedSink) this;
        }
    }

    @Override
    public final BufferedSink write(byte[] source) {
        Intrinsics.checkNotNullParameter(source, "source");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        } else {
            this.buffer.writeByteArray(source, 0, source.length);
            this.emitCompleteSegments();
            return (BufferedSink) this;
        }
    }

    @Override
    public final BufferedSink n(String s) {
        Intrinsics.checkNotNullParameter(s, "string");
        if (this.closed) {
            throw new IllegalStateException("closed".toString());
        } else {
            this.buffer.writeString(s);
            this.emitCompleteSegments();
            return (BufferedSink) this;
        }
    }

    // Throws a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the throwable is thrown unchanged. The declared return type
        // lets a caller write throw rethrow(...), so the compiler sees that the path ends.
        throw (T) thrown;
    }
}

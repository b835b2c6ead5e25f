/*
 * Holds bytes in an array that grows on demand, with size counting how many bytes are in use;
 * toByteArray returns a copy cut to that count.
 */
package ru.telvirix;

import java.util.Arrays;

public final class GrowableByteBuffer extends PrimitiveBuffer {
    public byte[] buffer;
    public int size;

    @Override
    public final Object toByteArray() {
        byte[] bArr = this.buffer;
        int i = this.size;
        byte[] copyOf = Arrays.copyOf(bArr, i);

        return copyOf;
    }

    @Override
    public final void ensureCapacity(int length) {
        byte[] bArr = this.buffer;
        // Grows to double the old capacity, or to exactly length if doubling falls short: capacity
        // 4 needing 10 gives 10, and capacity 8 needing 10 gives 16.
        if (bArr.length < length) {
            int len = bArr.length * 2;
            if (len >= length) {
                length = len;
            }

            byte[] copyOf = Arrays.copyOf(bArr, length);
            this.buffer = copyOf;
        }
    }

    @Override
    public final int length() {
        return this.size;
    }
}

/*
 * Collects bytes in a buffer whose first size entries are filled, growing it on demand and
 * building a trimmed copy.
 */
package ru.telvirix;

import java.util.Arrays;

public final class ByteArrayBuilder extends ArrayBuilderBase {

    public byte[] buffer;

    public int size;

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final void ensureCapacity(int minCapacity) {
        byte[] bArr = this.buffer;
        if (bArr.length < minCapacity) {
            // New length is the larger of double the old length and minCapacity: length 8 with
            // minCapacity 10 gives 16, with 20 gives 20.
            int length = bArr.length * 2;
            if (minCapacity < length) {
                minCapacity = length;
            }
            byte[] copyOf = Arrays.copyOf(bArr, minCapacity);
            NullChecks.checkExpressionValue(copyOf, "copyOf(...)");
            this.buffer = copyOf;
        }
    }

    @Override
    public final Object build() {
        // Trims to size, so later buffer writes leave the result unchanged.
        byte[] copyOf = Arrays.copyOf(this.buffer, this.size);
        NullChecks.checkExpressionValue(copyOf, "copyOf(...)");
        return new ByteArrayWrapper(copyOf);
    }
}

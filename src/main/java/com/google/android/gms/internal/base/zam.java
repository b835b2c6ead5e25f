/*
 * A SizedCache whose constructor always passes 10 as its size.
 */
package com.google.android.gms.internal.base;

import ru.telvirix.SizedCache;

public final class zam extends SizedCache {
    public zam() {
        super(10);
    }
}

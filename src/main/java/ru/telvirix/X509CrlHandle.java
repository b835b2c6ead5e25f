package ru.telvirix;

import ru.ixnovia.pki.crypto.NativeCrypto;

public final class X509CrlHandle {
    public final long nativePointer;

    /**
     * Zero is rejected here, so finalize never hands a zero pointer to X509_CRL_free.
     */
    public X509CrlHandle(long nativePointer) {
        if (nativePointer == 0) {
            throw new NullPointerException("native pointer is null");
        }
        this.nativePointer = nativePointer;
    }

    @Override
    public final void finalize() {
        NativeCrypto.X509_CRL_free(nativePointer);
    }
}

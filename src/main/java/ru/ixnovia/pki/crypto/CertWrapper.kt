package ru.ixnovia.pki.crypto

/** A certificate decoded by the native layer, freed with it. */
class CertWrapper(val nativePtr: Long) {
    init {
        if (nativePtr == 0L) throw NullPointerException("native pointer is null")
    }

    /** The DER encoding. */
    val encoded: ByteArray
        get() = NativeCrypto.i2d_X509(nativePtr)

    fun finalize() {
        NativeCrypto.X509_free(nativePtr)
    }

    companion object {
        fun decode(der: ByteArray): CertWrapper = CertWrapper(NativeCrypto.X509_decode(der))
    }
}

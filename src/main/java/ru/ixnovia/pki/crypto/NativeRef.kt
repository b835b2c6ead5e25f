/*
 * Wraps a nonzero native address; equality and hashing use only the address, and finalization
 * passes it to the subclass's doFree, which for X509_STORE frees the store.
 */
package ru.ixnovia.pki.crypto

abstract class NativeRef private constructor(val address: Long) {

    init {
        if (address == 0L) {
            throw NullPointerException("address == 0")
        }
    }

    override fun equals(other: Any?): Boolean {
        return other is NativeRef && other.address == address
    }
    abstract fun doFree(ptr: Long)
    class X509_STORE(address: Long) :
        NativeRef(address) {
        override fun doFree(ptr: Long) {
            NativeCrypto.X509_STORE_free(ptr)
        }
    }

    fun finalize() {
        val localAddress = address
        if (localAddress != 0L) doFree(localAddress)
    }

    override fun hashCode(): Int {
        val localAddress = address
        // Folds the high 32 bits into the low 32, so 0x100000002 gives 2 xor 1 = 3.
        return ((localAddress and 0xffffffffL) xor (localAddress ushr 32)).toInt()
    }
}

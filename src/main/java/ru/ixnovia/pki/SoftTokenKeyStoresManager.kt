/*
 * Implements KeyStoresManager by forwarding each call to SoftToken through private native*
 * helpers. Each helper receives nativePtr, but the SoftToken call gets only the id and the other
 * arguments. The pki library is loaded once, by the companion initializer.
 */
package ru.ixnovia.pki

import pkilib.PkiLib
import pkilib.SoftToken

class SoftTokenKeyStoresManager private constructor(
    private val nativePtr: Long
) : KeyStoresManager {

    companion object {

        /**
         * The companion initializer runs when the class is initialized, before any instance
         * exists. So PkiLib.load runs before every SoftToken call made here.
         */
        init {
            PkiLib.load("pki")
        }
    }

    override fun ids(): Set<Long> {
        // The set is filled by the helper rather than returned by it. LinkedHashSet keeps the
        // order in which SoftToken.ids adds the ids.
        val res = LinkedHashSet<Long>()
        nativeIds(nativePtr, res)
        return res
    }

    override fun isKeyStoreExists(id: Long): Boolean {
        return nativeIsKeyStoreExists(nativePtr, id)
    }

    override fun createKeyStore(id: Long, password: String): NativeKeyStore {
        return nativeCreateKeyStore(nativePtr, id, password)
    }

    override fun getKeyStore(id: Long): NativeKeyStore {
        return nativeGetKeyStore(nativePtr, id)
    }

    override fun deleteKeyStore(id: Long) {
        nativeDeleteKeyStore(nativePtr, id)
    }

    private fun nativeIds(ptr: Long, res: MutableSet<Long>) = SoftToken.ids(res)
    private fun nativeIsKeyStoreExists(ptr: Long, id: Long): Boolean = SoftToken.exists(id)
    private fun nativeCreateKeyStore(ptr: Long, id: Long, password: String): NativeKeyStore = SoftToken.create(id, password)
    private fun nativeGetKeyStore(ptr: Long, id: Long): NativeKeyStore = SoftToken.get(id)
    private fun nativeDeleteKeyStore(ptr: Long, id: Long) = SoftToken.delete(id)
}

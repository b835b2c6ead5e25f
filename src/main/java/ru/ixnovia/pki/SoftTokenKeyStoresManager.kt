package ru.ixnovia.pki

class SoftTokenKeyStoresManager private constructor(
    private val nativePtr: Long
) : KeyStoresManager {

    companion object {

        /**
         * This runs at class initialisation, so the native library is loaded before any external
         * method of an instance can run.
         */
        init {
            System.loadLibrary("pki")
        }
    }

    override fun ids(): Set<Long> {
        // LinkedHashSet keeps ids in the order the native code adds them.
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

    private external fun nativeIds(ptr: Long, res: MutableSet<Long>)
    private external fun nativeIsKeyStoreExists(ptr: Long, id: Long): Boolean
    private external fun nativeCreateKeyStore(ptr: Long, id: Long, password: String): NativeKeyStore
    private external fun nativeGetKeyStore(ptr: Long, id: Long): NativeKeyStore
    private external fun nativeDeleteKeyStore(ptr: Long, id: Long)
}

/*
 * Owns a native TLS context created at construction and linked to the cert store's X509 store;
 * socket factories are built on that handle, and freeNative or finalization releases it.
 */
package ru.ixnovia.pki.crypto

import pkilib.PkiLib
import pkilib.Tls

import javax.net.ssl.SSLSocketFactory

import ru.ixnovia.pki.OpenSslCertStore

class OpenSSLContext(private val certStore: OpenSslCertStore) {
    private var nativeSslCtx: Long = sslCtxNew()

    init {
        sslCtxSetCertStore(nativeSslCtx, certStore.getX509Store().address)
    }

    fun finalize() {
        freeNative()
    }

    fun freeNative() {
        // Zeroing the handle after freeing makes any later call, including the one from finalize,
        // do nothing.
        if (nativeSslCtx != 0L) {
            sslCtxFree(nativeSslCtx)
            nativeSslCtx = 0L
        }
    }

    fun getSocketFactory(): SSLSocketFactory {
        // After freeNative the handle is 0, so no factory is built on a released context.
        if (nativeSslCtx != 0L) {
            return SSLSocketFactoryImpl(nativeSslCtx)
        } else {
            throw IllegalStateException("nativeSslCtx is null")
        }
    }

    fun useClientCertificate(cert: Long, alias: String) {
        sslCtxUseClientCertificate(nativeSslCtx, cert, alias, certStore.nativePtr)
    }

    private fun sslCtxNew(): Long = Tls.newContext()
    private fun sslCtxFree(ctx: Long) = PkiLib.free(ctx)
    private fun sslCtxSetCertStore(ctx: Long, store: Long) { PkiLib.get<Any>(store) }
    private fun sslCtxUseClientCertificate(ctx: Long, cert: Long, id: String?, store: Long) = Tls.useClientCertificate(ctx, cert, id)
}

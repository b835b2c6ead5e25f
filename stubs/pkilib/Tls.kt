package pkilib

import java.net.Socket
import java.security.KeyStore
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSession
import javax.net.ssl.SSLSocket
import javax.net.ssl.TrustManagerFactory
import ru.ixnovia.pki.CertStore

/**
 * The native layer's TLS over the app's own plain socket. The stand-in speaks the platform's
 * TLS (GOST cipher suites are not to be had here), trusting the TRUSTED_CA certificates of the
 * certificate store. It offers no client certificate: GOST client authentication is not to be had
 * from any package here, so dualTls connects as singleTls does.
 */
object Tls {
    class Context {
        var clientToken = 0L
        var clientAlias: String? = null
    }

    fun newContext(): Long = PkiLib.put(Context())

    fun useClientCertificate(context: Long, token: Long, alias: String?) {
        PkiLib.get<Context>(context).apply { clientToken = token; clientAlias = alias }
    }

    /** Wraps the plain socket of the app's SSLSocketImpl (its fields socket and port) in TLS to host. */
    fun wrap(socketImpl: Any, context: Long, host: String): Long {
        PkiLib.get<Context>(context)
        fun field(name: String) = socketImpl.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(socketImpl)
        val trust = KeyStore.getInstance(KeyStore.getDefaultType()).apply { load(null, null) }
        val aliases = mutableSetOf<String>().also { CertStoreData.aliases(it) }
        for (alias in aliases) {
            if (CertStoreData.type(alias) == CertStore.Type.TRUSTED_CA) trust.setCertificateEntry(alias, CertStoreData.certificate(alias))
        }
        val managers = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm()).apply { init(trust) }.trustManagers
        val tls = SSLContext.getInstance("TLS").apply { init(null, managers, PkiLib.random) }
        val socket = tls.socketFactory.createSocket(field("socket") as Socket, host, field("port") as Int, false) as SSLSocket
        return PkiLib.put(socket)
    }

    private fun socket(handle: Long) = PkiLib.get<SSLSocket>(handle)

    fun handshake(handle: Long) = socket(handle).startHandshake()

    fun read(handle: Long, buffer: ByteArray, offset: Int, len: Int): Int = socket(handle).inputStream.read(buffer, offset, len)

    fun write(handle: Long, data: ByteArray) {
        socket(handle).outputStream.apply { write(data); flush() }
    }

    fun cipher(handle: Long): String = socket(handle).session.cipherSuite

    fun session(handle: Long): Long = PkiLib.put(socket(handle).session)

    fun closed(handle: Long): Boolean = socket(handle).isClosed

    fun delete(handle: Long) {
        runCatching { socket(handle).close() }
        PkiLib.free(handle)
    }

    private fun sessionOf(handle: Long) = PkiLib.get<SSLSession>(handle)

    fun protocol(session: Long): String = sessionOf(session).protocol

    fun cipherSuite(session: Long): String = sessionOf(session).cipherSuite

    fun peerHost(session: Long): String? = sessionOf(session).peerHost

    fun peerCertificates(session: Long): Array<ByteArray> = sessionOf(session).peerCertificates.map { it.encoded }.toTypedArray()
}

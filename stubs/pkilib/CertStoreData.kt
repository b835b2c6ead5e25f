/*
 * The store is a Properties file under PkiLib.dir with keys cert.<alias> (Base64 DER),
 * type.<alias> (a CertStore.Type ordinal) and crl.<SHA-256 hex of the CA>. It is loaded lazily on
 * first use and written out whole after each change. certStore, x509Store and the decode calls
 * hand objects out as PkiLib.put handles. Any stored CA, trusted or not, may supply a CRL, and a
 * newer CRL for the same CA replaces the older one. delete leaves CRLs in place.
 */
package pkilib

import java.io.File
import java.security.cert.CertificateFactory
import java.security.cert.X509CRL
import java.security.cert.X509Certificate
import java.util.Base64
import java.util.Date
import java.util.Properties
import org.bouncycastle.asn1.ASN1OctetString
import org.bouncycastle.asn1.x509.PrivateKeyUsagePeriod
import ru.ixnovia.pki.CertStore
import ru.ixnovia.pki.OpenSslCertStore
import ru.ixnovia.pki.crypto.CertWrapper
import ru.ixnovia.pki.crypto.NativeRef

/**
 * The native layer's certificate store (certstore.properties): certificates by alias with their
 * trust, and the CRLs of their issuers. A signer is trusted when a TRUSTED_CA certificate here
 * issued its certificate, both are valid now, and no CRL of that CA revokes it.
 */
object CertStoreData {
    private val b64 = Base64.getEncoder()
    private val unb64 = Base64.getDecoder()
    private val file get() = File(PkiLib.dir, "certstore.properties")
    private val props by lazy { Properties().apply { if (file.isFile) file.inputStream().use { load(it) } } }

    fun certStore(): OpenSslCertStore {
        val constructor = OpenSslCertStore::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType)
        constructor.isAccessible = true
        return constructor.newInstance(PkiLib.put(this))
    }

    @Synchronized
    private fun save() {
        file.outputStream().use { props.store(it, null) }
    }

    @Synchronized
    fun aliases(into: MutableSet<String>) {
        props.stringPropertyNames().filter { it.startsWith("cert.") }.sorted().forEach { into.add(it.removePrefix("cert.")) }
    }

    @Synchronized
    fun contains(alias: String) = props.containsKey("cert.$alias")

    @Synchronized
    fun delete(alias: String) {
        props.remove("cert.$alias")
        props.remove("type.$alias")
        save()
    }

    @Synchronized
    fun certificate(alias: String): X509Certificate? = props.getProperty("cert.$alias")?.let { SoftToken.certificateOf(unb64.decode(it)) }

    fun wrapper(alias: String): CertWrapper? = certificate(alias)?.let { CertWrapper(PkiLib.put(it)) }

    @Synchronized
    fun type(alias: String): CertStore.Type =
        CertStore.Type.values()[(props.getProperty("type.$alias") ?: throw IllegalArgumentException("no certificate $alias")).toInt()]

    @Synchronized
    fun import(cert: X509Certificate, type: Int, alias: String) {
        require(type in CertStore.Type.values().indices) { "no certificate type $type" }
        if (type == CertStore.Type.TRUSTED_CA.ordinal || type == CertStore.Type.UNTRUSTED_CA.ordinal) {
            require(cert.basicConstraints >= 0) { "not a CA certificate" }
        }
        props.setProperty("cert.$alias", b64.encodeToString(cert.encoded))
        props.setProperty("type.$alias", type.toString())
        save()
    }

    fun x509Store(): NativeRef.X509_STORE = NativeRef.X509_STORE(PkiLib.put(this))

    /** Keeps a CRL that a CA of the store signed; false for any other. */
    @Synchronized
    fun importCrl(crl: X509CRL): Boolean {
        val issuer = cas().firstOrNull { it.subjectX500Principal == crl.issuerX500Principal && runCatching { crl.verify(it.publicKey, PkiLib.bc) }.isSuccess }
            ?: return false
        props.setProperty("crl." + PkiLib.sha256Hex(issuer.encoded), b64.encodeToString(crl.encoded))
        save()
        return true
    }

    private fun cas(types: Set<CertStore.Type> = setOf(CertStore.Type.TRUSTED_CA, CertStore.Type.UNTRUSTED_CA)): List<X509Certificate> =
        props.stringPropertyNames().filter { it.startsWith("type.") && CertStore.Type.values()[props.getProperty(it).toInt()] in types }
            .mapNotNull { certificate(it.removePrefix("type.")) }

    /** Whether a trusted CA here issued this certificate, both are valid at the time, and it is not revoked. */
    @Synchronized
    fun trusted(cert: X509Certificate, at: Date = Date()): Boolean {
        if (runCatching { cert.checkValidity(at) }.isFailure) return false
        val ca = cas(setOf(CertStore.Type.TRUSTED_CA)).firstOrNull {
            it.subjectX500Principal == cert.issuerX500Principal && runCatching { cert.verify(it.publicKey, PkiLib.bc) }.isSuccess
        } ?: return false
        if (runCatching { ca.checkValidity(at) }.isFailure) return false
        val crl = props.getProperty("crl." + PkiLib.sha256Hex(ca.encoded))?.let {
            CertificateFactory.getInstance("X.509", PkiLib.bc).generateCRL(unb64.decode(it).inputStream()) as X509CRL
        }
        return crl?.isRevoked(cert) != true
    }

    // The native layer's X.509 helpers (NativeCrypto).

    fun decodeCertificate(der: ByteArray): Long = PkiLib.put(SoftToken.certificateOf(der))

    fun encodeCertificate(handle: Long): ByteArray = PkiLib.get<X509Certificate>(handle).encoded

    fun decodeCrl(der: ByteArray): Long =
        PkiLib.put(CertificateFactory.getInstance("X.509", PkiLib.bc).generateCRL(der.inputStream()))

    fun encodeCrl(handle: Long): ByteArray = PkiLib.get<X509CRL>(handle).encoded

    /** The certificate's private key usage period (2.5.29.16) as GeneralizedTime strings, or null. */
    fun privateKeyUsagePeriod(der: ByteArray): Array<String?>? {
        val ext = SoftToken.certificateOf(der).getExtensionValue("2.5.29.16") ?: return null
        val period = PrivateKeyUsagePeriod.getInstance(ASN1OctetString.getInstance(ext).octets)
        return arrayOf(period.notBefore?.timeString, period.notAfter?.timeString)
    }
}

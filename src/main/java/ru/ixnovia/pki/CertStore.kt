package ru.ixnovia.pki

import java.security.cert.X509CRL
import java.security.cert.X509Certificate

/** The certificates (with their trust) and CRLs that signatures and TLS are checked against. */
interface CertStore {
    enum class Type {
        TRUSTED_CA,
        UNTRUSTED_CA,
        OTHER
    }

    fun aliases(): Set<String>
    fun containsAlias(alias: String): Boolean
    fun deleteCertificate(alias: String)
    fun getCertificate(alias: String): X509Certificate?
    fun getType(alias: String): Type
    fun importCRL(crl: X509CRL): Boolean
    fun importCertificate(cer: X509Certificate, type: Type, alias: String)
}

/** A certificate the store could not take. */
class CertStoreException(cause: Exception) : Exception(cause.message, cause)

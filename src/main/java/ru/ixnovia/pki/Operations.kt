/*
 * Declares the certificate-request, signing, encryption and decryption operations that work with a
 * KeyStore. It also declares client and TLS variants of settings for extensions, extra subjects,
 * extended key usages and critical flags. The setters take no KeyStore or request argument, so the
 * implementing object must hold their values between calls.
 */
package ru.ixnovia.pki

import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate

interface Operations {

    fun setAdditionalExtensionsForClient(extensions: Map<String, ByteArray>)
    fun setAdditionalExtensionsForTls(extensions: Map<String, ByteArray>)

    fun setAdditionalSubjectsForClient(subjects: Array<CustomSubject>)
    fun setAdditionalSubjectsForTls(subjects: Array<CustomSubject>)

    fun setClientCertAdditionalEku(eku: Set<String>)
    fun setTlsCertAdditionalEku(eku: Set<String>)

    fun setCriticalFlagForKeyUsageForClient(flag: Boolean)
    fun setCriticalFlagForKeyUsageForTls(flag: Boolean)

    fun setCriticalFlagForExtendedKeyUsageForClient(flag: Boolean)
    fun setCriticalFlagForExtendedKeyUsageForTls(flag: Boolean)

    @Throws(CertificateException::class)
    fun verifySign(data: ByteArray, signature: ByteArray): ValidationResult
    fun createCommonRequest(keyStore: KeyStore, request: CommonCertRequest): ByteArray

    /**
     * Deprecated with an empty message. createCommonRequest is the non-deprecated request builder
     * that takes the same KeyStore.
     */
    @Deprecated("")
    fun createCertRequest(
        keyStore: KeyStore,
        params: CertRequestParams
    ): ByteArray

    @Deprecated("")
    fun createCertRequestExternal(
        keyStore: KeyStore,
        request: ClientCertRequest
    ): ByteArray

    @Deprecated("")
    fun createTlsCertRequest(
        keyStore: KeyStore,
        params: CertRequestParams
    ): ByteArray

    @Deprecated("")
    fun createTlsCertRequestExternal(
        keyStore: KeyStore,
        request: TlsCertRequest
    ): ByteArray

    fun rawSign(data: ByteArray, keyStore: KeyStore, alias: String): ByteArray
    fun rawSignHash(data: ByteArray, keyStore: KeyStore, alias: String): ByteArray
    fun sign(data: ByteArray, keyStore: KeyStore, alias: String): ByteArray
    /**
     * When alg is omitted, KUZNYECHIK_OMAC is used. A default argument declared on an interface
     * method applies to every implementation, because overrides cannot redeclare it.
     */
    @Throws(CertificateEncodingException::class, CertificateParsingException::class)
    fun encrypt(
        data: ByteArray,
        certificates: List<X509Certificate>,
        alg: EncryptionAlg = EncryptionAlg.KUZNYECHIK_OMAC
    ): EncryptionResult
    /**
     * Returns the signature and the encryption output together in one SigningAndEncryptionResult.
     * alias selects the keyStore entry used for signing, as in sign.
     */
    @Throws(CertificateEncodingException::class, CertificateParsingException::class)
    fun signAndEncrypt(
        data: ByteArray,
        keyStore: KeyStore,
        alias: String,
        certificates: List<X509Certificate>,
        alg: EncryptionAlg = EncryptionAlg.KUZNYECHIK_OMAC
    ): SigningAndEncryptionResult

    fun decrypt(data: ByteArray, keyStore: KeyStore): DecryptionResult
    /**
     * The signature comes in separately as sign rather than being read from data. Failures with
     * certificates may surface as CertificateException.
     */
    @Throws(CertificateException::class)
    fun decryptAndVerify(data: ByteArray, keyStore: KeyStore, sign: ByteArray): DecryptionAndValidationResult
}

/*
 * Exposes PKI operations (certificate requests, CMS sign, verify, encrypt and decrypt, raw
 * signatures) by forwarding each call to Cms and PkiLib and turning what they return into the
 * result types of Operations. Each data operation first rejects inputs over MAX_DATA_SIZE_BYTES,
 * then requires a NativeKeyStore and passes its nativePtr. Byte arrays are wrapped into in-memory
 * streams and read back before reaching Cms. Certificates are mapped to pointers through
 * CertWrapper and back through PkiLib.get. The setter methods store client or TLS settings in maps
 * held by Cms and PkiLib, keyed by a Boolean where true means TLS, so the settings are kept there
 * rather than in this instance.
 */
package ru.ixnovia.pki

import pkilib.Cms
import pkilib.PkiLib

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.security.cert.CertificateEncodingException
import java.security.cert.CertificateException
import java.security.cert.CertificateFactory
import java.security.cert.CertificateParsingException
import java.security.cert.X509Certificate
import ru.ixnovia.pki.crypto.CertWrapper

internal class OpenSslOperations(private val certStore: OpenSslCertStore) : Operations {

    /**
     * 1048576 is 1024 × 1024 bytes. The checks use a strict greater-than, so an input of exactly
     * 1048576 bytes is accepted and 1048577 is rejected before any Cms call.
     */
    val MAX_DATA_SIZE_BYTES = 1048576

    /**
     * Both request entry points share one helper and differ only in the isTls flag, false here and
     * true in the TLS variant.
     */
    override fun createCertRequest(keyStore: KeyStore, params: CertRequestParams): ByteArray = createCertRequestCommon(keyStore, params, false)

    override fun createTlsCertRequest(keyStore: KeyStore, params: CertRequestParams): ByteArray = createCertRequestCommon(keyStore, params, true)

    private fun createCertRequestCommon(keyStore: KeyStore, params: CertRequestParams, isTls: Boolean): ByteArray {
        // The safe cast gives null for any KeyStore that is not a NativeKeyStore, and the elvis
        // turns that into an IllegalArgumentException with no message. The smart cast that follows
        // is what makes keyStore.nativePtr available below.
        keyStore as? NativeKeyStore ?: throw IllegalArgumentException()

        // A null extraExtensions map stays null through the safe calls; otherwise its entries
        // become an array in the map's iteration order.
        return nativeCreateCertRequest(
            keyStore.nativePtr,
            params.intermediaryId,
            params.clientId,
            params.clientWalletId,
            params.sanSurname,
            params.clientType,
            params.extraExtensions?.entries?.toTypedArray(),
            isTls
        )
    }

    override fun createCertRequestExternal(keyStore: KeyStore, params: ClientCertRequest): ByteArray {
        keyStore as? NativeKeyStore ?: throw IllegalArgumentException()

        // A missing snils becomes an empty string, so the request builder always receives a
        // non-null String.
        return nativeCreateClientCertRequest(
            keyStore.nativePtr,
            params.intermediaryId,
            params.clientId,
            params.clientWalletId,
            params.street,
            params.snils ?: "",
            params.title,
            params.clientType
        )
    }

    override fun createTlsCertRequestExternal(keyStore: KeyStore, params: TlsCertRequest): ByteArray {
        keyStore as? NativeKeyStore ?: throw IllegalArgumentException()

        // As in the client request, a null snils is passed on as an empty string.
        return nativeCreateTlsCertRequest(keyStore.nativePtr, params.intermediaryId, params.commonName, params.snils ?: "")
    }

    override fun createCommonRequest(keyStore: KeyStore, params: CommonCertRequest): ByteArray {
        keyStore as? NativeKeyStore ?: throw IllegalArgumentException()

        // Unlike the other request builders, the whole params object is handed over unchanged.
        return nativeCreateCommonRequest(keyStore.nativePtr, params)
    }

    override fun decrypt(data: ByteArray, keyStore: KeyStore): DecryptionResult {
        // The size check runs before the key store cast, so oversized data fails with the size
        // message even when the key store is of the wrong type.
        if (data.size > MAX_DATA_SIZE_BYTES) {
            throw IllegalArgumentException("The data is too large")
        }

        keyStore as? NativeKeyStore ?: throw IllegalArgumentException()

        // Both streams live in memory, and output collects the decrypted content written by
        // Cms.decrypt.
        val input = ByteArrayInputStream(data)
        val output = ByteArrayOutputStream()

        val res = nativeDecrypt(
            keyStore.nativePtr,
            input,
            output
        )

        // Native result codes: 0 - success, 1 - not enveloped data, 2 - recipient not found
        return when (res) {
            // The output buffer is read only when the code is 0; on the other two codes its
            // contents are discarded.
            0 -> DecryptionResult.Success(output.toByteArray())
            1 -> DecryptionResult.NotEnvelopedData
            2 -> DecryptionResult.RecipientNotFound
            else -> {
                // Any code other than 0, 1 or 2 ends the call with a RuntimeException instead of a
                // result.
                throw RuntimeException("invalid native result")
            }
        }
    }

    @Throws(CertificateException::class)
    override fun decryptAndVerify(data: ByteArray, keyStore: KeyStore, signData: ByteArray): DecryptionAndValidationResult {
        if (data.size > MAX_DATA_SIZE_BYTES) {
            throw IllegalArgumentException("The data is too large")
        }

        // Each input is limited on its own, so together they may reach twice the limit.
        if (signData.size > MAX_DATA_SIZE_BYTES) {
            throw IllegalArgumentException("The signData is too large")
        }

        keyStore as? NativeKeyStore ?: throw IllegalArgumentException()

        // signData goes through a stream that is read back into an array, while data is passed
        // directly as a ByteArray.
        val innerRes = nativeDecryptAndVerify(
            certStore.nativePtr,
            keyStore.nativePtr,
            ByteArrayInputStream(signData),
            data
        )
        val decryptionResult = innerRes.decryptionResult
        val validationResult = innerRes.validationResult

        // With no validation part, the decryption result is still returned, paired with a null
        // ValidationResult.
        val res = if (validationResult == null) {
            null
        } else {
            ValidationResult(
                validationResult.valid,
                validationResult.signerCer?.let { cer ->
                    val raw = cer.encoded

                    // The signer certificate is re-encoded and parsed by the standard "X509"
                    // CertificateFactory so the caller gets a plain X509Certificate; parsing
                    // errors surface as the CertificateException declared on this method.
                    val cf = CertificateFactory.getInstance("X509")

                    cf.generateCertificate(ByteArrayInputStream(raw)) as X509Certificate
                },
                validationResult.time
            )
        }

        return DecryptionAndValidationResult(decryptionResult, res)
    }

    @Throws(CertificateEncodingException::class, CertificateParsingException::class)
    override fun encrypt(data: ByteArray, recipients: List<X509Certificate>, encAlg: EncryptionAlg): EncryptionResult {
        if (data.size > MAX_DATA_SIZE_BYTES) {
            throw IllegalArgumentException("The data is too large")
        }

        // Each recipient is DER-encoded and decoded into a CertWrapper, and the pointers keep the
        // order of the recipients list. An empty list yields an empty LongArray.
        val cerPtrs = recipients.map { CertWrapper.decode(it.encoded) }.map { it.nativePtr }.toLongArray()
        val input = ByteArrayInputStream(data)
        val output = ByteArrayOutputStream()

        val (isValid, errMsg) = nativeEncrypt(
            certStore.nativePtr,
            cerPtrs,
            input,
            output,
            getAlgId(encAlg)
        )

        return if (isValid) {
            EncryptionResult.Success(output.toByteArray())
        } else {
            // A rejection without a message from the encryptor still gets a fixed fallback text.
            EncryptionResult.UnsuitableCertificate(errMsg ?: "Invalid certificate.")
        }
    }

    override fun rawSign(data: ByteArray, keyStore: KeyStore, certAlias: String): ByteArray {
        if (data.size > MAX_DATA_SIZE_BYTES) {
            throw IllegalArgumentException("The data is too large")
        }

        keyStore as? NativeKeyStore ?: throw IllegalArgumentException()

        // The signature bytes from Cms.rawSign are returned unchanged.
        val signature = nativeRawSign(certStore.nativePtr, keyStore.nativePtr, certAlias, data)

        return signature
    }

    override fun rawSignHash(hash: ByteArray, keyStore: KeyStore, certAlias: String): ByteArray {
        // A hash is bound by the same 1 MiB limit as full data.
        if (hash.size > MAX_DATA_SIZE_BYTES) {
            throw IllegalArgumentException("The hash is too large")
        }

        keyStore as? NativeKeyStore ?: throw IllegalArgumentException()

        val signature = nativeRawSignHash(certStore.nativePtr, keyStore.nativePtr, certAlias, hash)

        return signature
    }

    override fun setAdditionalExtensionsForClient(extraExtensions: Map<String, ByteArray>) {
        // false stores the entries under the client key; the TLS setter below uses true. A later
        // call replaces the earlier array.
        nativeSetAdditionalExtensions(extraExtensions.entries.toTypedArray(), false)
    }

    override fun setAdditionalExtensionsForTls(extraExtensions: Map<String, ByteArray>) {
        nativeSetAdditionalExtensions(extraExtensions.entries.toTypedArray(), true)
    }

    override fun setAdditionalSubjectsForClient(subjects: Array<CustomSubject>) {
        // The array is stored as given in PkiLib.additionalSubjects under the client key,
        // replacing any earlier value.
        nativeSetAdditionalSubjects(subjects, false)
    }

    override fun setAdditionalSubjectsForTls(subjects: Array<CustomSubject>) {
        nativeSetAdditionalSubjects(subjects, true)
    }

    override fun sign(data: ByteArray, keyStore: KeyStore, certAlias: String): ByteArray {
        if (data.size > MAX_DATA_SIZE_BYTES) {
            throw IllegalArgumentException("The data is too large")
        }

        keyStore as? NativeKeyStore ?: throw IllegalArgumentException()

        val input = ByteArrayInputStream(data)
        val output = ByteArrayOutputStream()

        // The result is not taken from the return value; it is read from output after Cms.sign has
        // written into it.
        nativeSign(
            certStore.nativePtr,
            keyStore.nativePtr,
            certAlias,
            input,
            output
        )

        return output.toByteArray()
    }

    @Throws(CertificateEncodingException::class, CertificateParsingException::class)
    override fun signAndEncrypt(data: ByteArray, keyStore: KeyStore, signerCerAlias: String, recipients: List<X509Certificate>, encAlg: EncryptionAlg): SigningAndEncryptionResult {
        if (data.size > MAX_DATA_SIZE_BYTES) {
            throw IllegalArgumentException("The data is too large")
        }

        keyStore as? NativeKeyStore ?: throw IllegalArgumentException()

        // Recipients are converted to pointers the same way as in encrypt, in list order.
        val cerPtrs = recipients.map { CertWrapper.decode(it.encoded) }.map { it.nativePtr }.toLongArray()
        val signOutput = ByteArrayOutputStream()
        val encOutput = ByteArrayOutputStream()

        val (isValid, errMsg) = nativeSignAndEncrypt(
            certStore.nativePtr,
            keyStore.nativePtr,
            signerCerAlias,
            cerPtrs,
            data,
            signOutput,
            encOutput,
            getAlgId(encAlg)
        )

        // The signature is written before encryption starts, so even when this evaluates to
        // UnsuitableCertificate, the returned result still carries the signature bytes.
        val res = if (isValid) {
            EncryptionResult.Success(encOutput.toByteArray())
        } else {
            EncryptionResult.UnsuitableCertificate(errMsg ?: "Invalid certificate.")
        }

        return SigningAndEncryptionResult(
            signOutput.toByteArray(),
            res
        )
    }

    @Throws(CertificateException::class)
    override fun verifySign(signData: ByteArray, data: ByteArray): ValidationResult {
        if (signData.size > MAX_DATA_SIZE_BYTES) {
            throw IllegalArgumentException("The CMS is too large")
        }

        if (data.size > MAX_DATA_SIZE_BYTES) {
            throw IllegalArgumentException("The data is too large")
        }

        // Both arrays are wrapped as streams, which nativeVerifySign then reads fully back into
        // arrays for Cms.verify.
        val innerRes = nativeVerifySign(
            certStore.nativePtr,
            ByteArrayInputStream(signData),
            ByteArrayInputStream(data)
        )

        // Without a signer certificate, the validity flag and time are still reported, with a null
        // certificate.
        return if (innerRes.signerCer == null) {
            ValidationResult(innerRes.valid, null, innerRes.time)
        } else {
            val raw = innerRes.signerCer.encoded

            // The same "X509" factory round trip as in decryptAndVerify turns the signer
            // certificate into a standard X509Certificate.
            val cf = CertificateFactory.getInstance("X509")
            val cer = cf.generateCertificate(ByteArrayInputStream(raw)) as X509Certificate

            ValidationResult(innerRes.valid, cer, innerRes.time)
        }
    }

    /**
     * Each client/TLS pair of setters shares one helper, passing false for client and true for
     * TLS.
     */
    override fun setCriticalFlagForExtendedKeyUsageForClient(critical: Boolean) {
        setCriticalFlagForExtendedKeyUsage(critical, false)
    }

    override fun setCriticalFlagForExtendedKeyUsageForTls(critical: Boolean) {
        setCriticalFlagForExtendedKeyUsage(critical, true)
    }

    override fun setCriticalFlagForKeyUsageForClient(critical: Boolean) {
        setCriticalFlagForKeyUsage(critical, false)
    }

    override fun setCriticalFlagForKeyUsageForTls(critical: Boolean) {
        setCriticalFlagForKeyUsage(critical, true)
    }

    override fun setClientCertAdditionalEku(eku: Set<String>) {
        nativeSetAdditionalEkuOids(eku, false)
    }

    override fun setTlsCertAdditionalEku(eku: Set<String>) {
        nativeSetAdditionalEkuOids(eku, true)
    }

    // Algorithm identifiers expected by the native layer
    private fun getAlgId(encAlg: EncryptionAlg): Int {
        // As an expression over the enum, the when must stay exhaustive, so a new EncryptionAlg
        // constant will not compile until it is given a number here.
        return when (encAlg) {
            EncryptionAlg.MAGMA -> 0
            EncryptionAlg.MAGMA_OMAC -> 1
            EncryptionAlg.KUZNYECHIK -> 2
            EncryptionAlg.KUZNYECHIK_OMAC -> 3
        }
    }

    /**
     * Delegates to Cms.paramsRequest, passing the key store pointer and the extension array as
     * they arrive.
     */
    private fun nativeCreateCertRequest(
        keyStorePtr: Long,
        intermediaryId: String,
        clientId: String,
        clientWalletId: String,
        sanSurname: String,
        clientType: ClientType,
        additionalExtensions: Array<Map.Entry<String, ByteArray>>?,
        isTls: Boolean
    ): ByteArray = Cms.paramsRequest(keyStorePtr, intermediaryId, clientId, clientWalletId, sanSurname, additionalExtensions, isTls)

    /**
     * Forwards to Cms.clientRequest with the street, snils and title fields alongside the
     * identifiers.
     */
    private fun nativeCreateClientCertRequest(
            keyStorePtr: Long,
            intermediaryId: String,
            clientId: String,
            clientWalletId: String,
            street: String,
            snils: String,
            title: String,
            clientType: ClientType
    ): ByteArray = Cms.clientRequest(keyStorePtr, intermediaryId, clientId, clientWalletId, street, snils, title)

    private fun nativeCreateTlsCertRequest(
        keyStorePtr: Long,
        intermediaryId: String,
        commonName: String,
        snils: String
    ): ByteArray = Cms.tlsRequest(keyStorePtr, intermediaryId, commonName, snils)

    private fun nativeCreateCommonRequest(
            keyStorePtr: Long,
            params: CommonCertRequest
    ): ByteArray = Cms.commonRequest(keyStorePtr, params)

    /**
     * readBytes drains the stream; for the ByteArrayInputStream built in decrypt, that is the
     * whole input array.
     */
    private fun nativeDecrypt(keyStorePtr: Long, data: InputStream, output: OutputStream): Int = Cms.decrypt(keyStorePtr, data.readBytes(), output)

    private fun nativeSetAdditionalExtensions(extraExtensions: Array<Map.Entry<String, ByteArray>>?, isTls: Boolean) {
        // A null array removes the entry for that flag entirely, while a non-null array replaces
        // whatever was stored.
        if (extraExtensions == null) Cms.additionalExtensions.remove(isTls) else Cms.additionalExtensions[isTls] = extraExtensions
    }

    private fun nativeSetAdditionalSubjects(extraSubjects: Array<CustomSubject>, isTls: Boolean) { PkiLib.additionalSubjects[isTls] = extraSubjects }

    private fun nativeSign(
        certStorePtr: Long,
        keyStorePtr: Long,
        certAlias: String,
        data: InputStream,
        output: OutputStream
    ) = Cms.sign(keyStorePtr, certAlias, data, output)

    /**
     * Both streams are read to the end and Cms.verify works on the resulting arrays.
     */
    private fun nativeVerifySign(certStorePtr: Long, signData: InputStream, data: InputStream): InnerValidationResult = Cms.verify(signData.readBytes(), data.readBytes())

    private fun nativeSignAndEncrypt(
        certStorePtr: Long,
        keyStorePtr: Long,
        signerCerAlias: String,
        recipientsPtr: LongArray,
        data: ByteArray,
        signOutput: OutputStream,
        encOutput: OutputStream,
        encAlg: Int
    ): Pair<Boolean, String?> {
        // Here the three-argument Cms.sign returns the signature bytes, which are copied into
        // signOutput. Signing happens before encryption, so a rejected recipient does not undo it.
        signOutput.write(Cms.sign(keyStorePtr, signerCerAlias, data))
        // Each pointer is resolved back to an X509Certificate through PkiLib.get, in the same
        // order the pointers were built.
        return Cms.encrypt(recipientsPtr.map { PkiLib.get<X509Certificate>(it) }, data, encOutput)
    }

    private fun nativeEncrypt(
        certStorePtr: Long,
        recipientsPtr: LongArray,
        data: InputStream,
        output: OutputStream,
        encAlg: Int
    ): Pair<Boolean, String?> = Cms.encrypt(recipientsPtr.map { PkiLib.get<X509Certificate>(it) }, data.readBytes(), output)

    /**
     * The signed data is read fully from its stream before Cms.decryptAndVerify is called with the
     * key store pointer.
     */
    private fun nativeDecryptAndVerify(
        certStorePtr: Long,
        keyStorePtr: Long,
        signData: InputStream,
        data: ByteArray
    ): InnerDecryptionAndValidationResult = Cms.decryptAndVerify(keyStorePtr, signData.readBytes(), data)

    /**
     * The flag is stored under the isTls key and replaces any earlier value for that kind of
     * certificate.
     */
    private fun setCriticalFlagForExtendedKeyUsage(critical: Boolean, isTls: Boolean) { Cms.criticalEku[isTls] = critical }

    private fun setCriticalFlagForKeyUsage(critical: Boolean, isTls: Boolean) { Cms.criticalKeyUsage[isTls] = critical }

    private fun nativeRawSign(
            certStorePtr: Long,
            keyStorePtr: Long,
            certAlias: String,
            data: ByteArray
    ): ByteArray = Cms.rawSign(keyStorePtr, certAlias, data)

    /**
     * The OID set is stored as passed, under the client or TLS key.
     */
    private fun nativeSetAdditionalEkuOids(eku: Set<String>, isTls: Boolean) { Cms.additionalEku[isTls] = eku }

    private fun nativeRawSignHash(
            certStorePtr: Long, keyStorePtr: Long, certAlias: String, hash: ByteArray): ByteArray = Cms.rawSignHash(keyStorePtr, certAlias, hash)

}

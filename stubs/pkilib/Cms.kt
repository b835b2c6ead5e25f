/*
 * Each request builder goes through request, which needs a logged-in token and makes a fresh key
 * pair on the curve named by the paramset. It then signs a PKCS#10 request whose key usage,
 * extended key usage and extra extensions follow the per-isTls maps, gives the private key to the
 * token as pending under UserCert or TlsUserCert_3, and returns PEM. Signing looks up the key and
 * certificate on the token by alias. verify checks only the first signer, then calls
 * CertStoreData.trusted at the signed signing time, or at the current time when there is none.
 * decrypt writes the content for the first token alias whose certificate is a recipient and whose
 * key is present.
 */
package pkilib

import java.io.ByteArrayOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.io.StringWriter
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.Signature
import java.security.cert.X509Certificate
import java.security.interfaces.ECKey
import java.security.spec.ECGenParameterSpec
import java.util.Base64
import java.util.Date
import org.bouncycastle.asn1.ASN1ObjectIdentifier
import org.bouncycastle.asn1.DERNumericString
import org.bouncycastle.asn1.DERPrintableString
import org.bouncycastle.asn1.DERUTF8String
import org.bouncycastle.asn1.cms.Attribute
import org.bouncycastle.asn1.cms.CMSAttributes
import org.bouncycastle.asn1.cms.Time
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x500.X500NameBuilder
import org.bouncycastle.asn1.x500.style.BCStyle
import org.bouncycastle.asn1.x509.ExtendedKeyUsage
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.ExtensionsGenerator
import org.bouncycastle.asn1.x509.KeyPurposeId
import org.bouncycastle.asn1.x509.KeyUsage
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder
import org.bouncycastle.cms.CMSAlgorithm
import org.bouncycastle.cms.CMSEnvelopedData
import org.bouncycastle.cms.CMSEnvelopedDataGenerator
import org.bouncycastle.cms.CMSProcessableByteArray
import org.bouncycastle.cms.CMSSignedData
import org.bouncycastle.cms.CMSSignedDataGenerator
import org.bouncycastle.cms.jcajce.JceCMSContentEncryptorBuilder
import org.bouncycastle.cms.jcajce.JceKeyAgreeEnvelopedRecipient
import org.bouncycastle.cms.jcajce.JceKeyAgreeRecipientInfoGenerator
import org.bouncycastle.cms.jcajce.JcaSignerInfoGeneratorBuilder
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder
import ru.ixnovia.pki.AlgorithmParamset
import ru.ixnovia.pki.CommonCertRequest
import ru.ixnovia.pki.DecryptionResult
import ru.ixnovia.pki.InnerDecryptionAndValidationResult
import ru.ixnovia.pki.InnerValidationResult
import ru.ixnovia.pki.SubjectAttributeType
import ru.ixnovia.pki.crypto.CertWrapper

/**
 * The native layer's operations: certificate requests with new GOST R 34.10-2012 keys, detached
 * CMS signatures and their check against the certificate store, raw signatures, and CMS
 * encryption to GOST certificates (VKO key agreement; the content in GOST 28147-89, the cipher
 * that BouncyCastle's CMS offers for GOST keys, whichever algorithm is asked for).
 */
object Cms {
    const val CLIENT_ALIAS = "UserCert"
    const val TLS_ALIAS = "TlsUserCert_3"
    private val OID_SNILS = ASN1ObjectIdentifier("1.2.643.100.3")
    private val OID_OGRN = ASN1ObjectIdentifier("1.2.643.100.1")
    private val OID_OGRNIP = ASN1ObjectIdentifier("1.2.643.100.5")
    private val OID_INN = ASN1ObjectIdentifier("1.2.643.3.131.1.1")
    private val OID_INNLE = ASN1ObjectIdentifier("1.2.643.100.4")

    /** Request settings, per client (false) and TLS (true) requests. */
    val additionalExtensions = HashMap<Boolean, Array<Map.Entry<String, ByteArray>>>()
    val additionalEku = HashMap<Boolean, Set<String>>()
    val criticalKeyUsage = HashMap<Boolean, Boolean>()
    val criticalEku = HashMap<Boolean, Boolean>()

    private fun token(handle: Long) = PkiLib.get<SoftToken.Token>(handle)

    private fun keyPair(paramset: AlgorithmParamset): KeyPair {
        val curve = paramset.name.replace("GostR3410_2012_", "Tc26-Gost-3410-12-").replace("_paramSet", "-paramSet")
        val generator = KeyPairGenerator.getInstance("ECGOST3410-2012", PkiLib.bc)
        generator.initialize(ECGenParameterSpec(curve), PkiLib.random)
        return generator.generateKeyPair()
    }

    private fun bits(key: Any): Int = (key as ECKey).params.order.bitLength()

    fun signatureAlgorithm(key: Any) = if (bits(key) > 256) "GOST3411-2012-512WITHECGOST3410-2012-512" else "GOST3411-2012-256WITHECGOST3410-2012-256"

    /** KeyUsage from the RFC 5280 bit numbers set in mask (bit 0 digitalSignature, ..., bit 8 decipherOnly). */
    private fun keyUsage(mask: Int): KeyUsage {
        var usage = 0
        for (bit in 0..7) if (mask and (1 shl bit) != 0) usage = usage or (0x80 shr bit)
        if (mask and (1 shl 8) != 0) usage = usage or KeyUsage.decipherOnly
        return KeyUsage(usage)
    }

    private fun request(tokenHandle: Long, isTls: Boolean, subject: X500Name, keyUsageMask: Int, clientAuth: Boolean,
                        paramset: AlgorithmParamset = AlgorithmParamset.GostR3410_2012_256_paramSetA,
                        extra: Array<Map.Entry<String, ByteArray>>? = null): ByteArray {
        val token = token(tokenHandle)
        if (!token.loggedIn) throw IllegalStateException("key store is not logged in")
        val pair = keyPair(paramset)
        val extensions = ExtensionsGenerator()
        extensions.addExtension(Extension.keyUsage, criticalKeyUsage[isTls] ?: true, keyUsage(keyUsageMask))
        val purposes = (additionalEku[isTls] ?: emptySet()).map { KeyPurposeId.getInstance(ASN1ObjectIdentifier(it)) }.toMutableList()
        if (clientAuth) purposes.add(0, KeyPurposeId.id_kp_clientAuth)
        if (purposes.isNotEmpty()) extensions.addExtension(Extension.extendedKeyUsage, criticalEku[isTls] ?: false, ExtendedKeyUsage(purposes.toTypedArray()))
        for (entry in (extra ?: emptyArray()) + (additionalExtensions[isTls] ?: emptyArray())) {
            extensions.addExtension(ASN1ObjectIdentifier(entry.key), false, entry.value)
        }
        val csr = JcaPKCS10CertificationRequestBuilder(subject, pair.public)
            .addAttribute(PKCSObjectIdentifiers.pkcs_9_at_extensionRequest, extensions.generate())
            .build(JcaContentSignerBuilder(signatureAlgorithm(pair.public)).setProvider(PkiLib.bc).build(pair.private))
        token.putPendingKey(if (isTls) TLS_ALIAS else CLIENT_ALIAS, pair.private)
        return pem("CERTIFICATE REQUEST", csr.encoded)
    }

    private fun pem(label: String, der: ByteArray): ByteArray {
        val text = StringWriter()
        text.write("-----BEGIN $label-----\n")
        Base64.getEncoder().encodeToString(der).chunked(64).forEach { text.write(it + "\n") }
        text.write("-----END $label-----\n")
        return text.toString().toByteArray()
    }

    private fun subject(isTls: Boolean, vararg parts: Pair<ASN1ObjectIdentifier, String?>): X500Name {
        val builder = X500NameBuilder(BCStyle.INSTANCE)
        // Core's subject restrictions choose an attribute's string type; by default identifiers
        // are numeric, the country printable and the rest UTF-8.
        val restrictions = PkiLib.subjectRestrictions[isTls] ?: emptyMap()
        for ((oid, value) in parts) {
            if (value.isNullOrEmpty()) continue
            val type = restrictions[oid.id] ?: when (oid) {
                OID_SNILS, OID_OGRN, OID_OGRNIP, OID_INN, OID_INNLE -> SubjectAttributeType.NUMERIC_STRING
                BCStyle.C -> SubjectAttributeType.PRINTABLE_STRING
                else -> SubjectAttributeType.UTF8_STRING
            }
            builder.addRDN(oid, string(type, value))
        }
        for (custom in PkiLib.additionalSubjects[isTls] ?: emptyArray()) {
            builder.addRDN(ASN1ObjectIdentifier(custom.attributeOid), string(custom.attributeType, custom.attributeValue))
        }
        return builder.build()
    }

    private fun string(type: SubjectAttributeType, value: String): org.bouncycastle.asn1.ASN1Encodable = when (type) {
        SubjectAttributeType.NUMERIC_STRING -> DERNumericString(value)
        SubjectAttributeType.PRINTABLE_STRING -> DERPrintableString(value)
        SubjectAttributeType.IA5_STRING -> org.bouncycastle.asn1.DERIA5String(value)
        SubjectAttributeType.UTF8_STRING -> DERUTF8String(value)
    }

    fun clientRequest(token: Long, intermediaryId: String, clientId: String, clientWalletId: String, street: String,
                      snils: String, title: String): ByteArray =
        request(token, false, subject(false, BCStyle.C to "RU", BCStyle.O to intermediaryId, BCStyle.CN to clientId,
            BCStyle.UID to clientWalletId, BCStyle.STREET to street, BCStyle.T to title, OID_SNILS to snils), 19, false)

    fun paramsRequest(token: Long, intermediaryId: String, clientId: String, clientWalletId: String, sanSurname: String,
                      extra: Array<Map.Entry<String, ByteArray>>?, isTls: Boolean): ByteArray =
        request(token, isTls, subject(isTls, BCStyle.C to "RU", BCStyle.O to intermediaryId, BCStyle.CN to clientId,
            BCStyle.UID to clientWalletId, BCStyle.SURNAME to sanSurname), 19, isTls, extra = extra)

    fun tlsRequest(token: Long, intermediaryId: String, commonName: String, snils: String): ByteArray =
        request(token, true, subject(true, BCStyle.C to "RU", BCStyle.O to intermediaryId, BCStyle.CN to commonName, OID_SNILS to snils), 19, true)

    fun commonRequest(token: Long, r: CommonCertRequest): ByteArray =
        request(token, r.isTlsFormat, subject(r.isTlsFormat, BCStyle.C to r.countryName, BCStyle.ST to r.stateOrProvinceName, BCStyle.L to r.localityName,
            BCStyle.STREET to r.streetAddress, BCStyle.O to r.organizationName, BCStyle.OU to r.organizationUnitName, BCStyle.T to r.title,
            BCStyle.GIVENNAME to r.givenName, BCStyle.CN to r.commonName, BCStyle.E to r.emailAddress,
            BCStyle.UnstructuredName to r.unstructuredName, OID_SNILS to r.snils, OID_OGRN to r.ogrn, OID_OGRNIP to r.ogrnip,
            OID_INN to r.inn, OID_INNLE to r.innle), r.keyUsage, r.isTlsFormat || r.addAuthClientEku, r.subjectPublicKeyInfo)

    /** Whether the key is the one the certificate holds. */
    fun matches(key: PrivateKey, cert: X509Certificate): Boolean = runCatching {
        val probe = "probe".toByteArray()
        val signer = Signature.getInstance(signatureAlgorithm(cert.publicKey), PkiLib.bc)
        signer.initSign(key)
        signer.update(probe)
        val verifier = Signature.getInstance(signatureAlgorithm(cert.publicKey), PkiLib.bc)
        verifier.initVerify(cert.publicKey)
        verifier.update(probe)
        verifier.verify(signer.sign())
    }.getOrDefault(false)

    private fun signer(tokenHandle: Long, alias: String): Pair<PrivateKey, X509Certificate> {
        val token = token(tokenHandle)
        val cert = token.certificate(alias) ?: throw IllegalStateException("no certificate $alias")
        val key = token.privateKey(alias) ?: throw IllegalStateException("no key $alias")
        return key to cert
    }

    fun sign(tokenHandle: Long, alias: String, data: ByteArray): ByteArray {
        val (key, cert) = signer(tokenHandle, alias)
        val generator = CMSSignedDataGenerator()
        val contentSigner = JcaContentSignerBuilder(signatureAlgorithm(cert.publicKey)).setProvider(PkiLib.bc).build(key)
        generator.addSignerInfoGenerator(JcaSignerInfoGeneratorBuilder(JcaDigestCalculatorProviderBuilder().setProvider(PkiLib.bc).build()).build(contentSigner, cert))
        generator.addCertificate(JcaX509CertificateHolder(cert))
        return generator.generate(CMSProcessableByteArray(data), false).encoded
    }

    fun sign(tokenHandle: Long, alias: String, data: InputStream, output: OutputStream) {
        output.write(sign(tokenHandle, alias, data.readBytes()))
    }

    /** A detached signature's check: the signature over data, and the signer's trust at signing time. */
    internal fun verify(signature: ByteArray, data: ByteArray): InnerValidationResult {
        val signed = try {
            CMSSignedData(CMSProcessableByteArray(data), signature)
        } catch (e: Exception) {
            return InnerValidationResult(false, null, null)
        }
        val info = signed.signerInfos.signers.firstOrNull() ?: return InnerValidationResult(false, null, null)
        @Suppress("UNCHECKED_CAST")
        val selector = info.sid as org.bouncycastle.util.Selector<org.bouncycastle.cert.X509CertificateHolder>
        val holder = signed.certificates.getMatches(selector).firstOrNull()
            ?: return InnerValidationResult(false, null, null)
        val cert = SoftToken.certificateOf(holder.encoded)
        val time = info.signedAttributes?.get(CMSAttributes.signingTime)?.let { Time.getInstance((it as Attribute).attrValues.getObjectAt(0)).date }
        val valid = runCatching { info.verify(JcaSimpleSignerInfoVerifierBuilder().setProvider(PkiLib.bc).build(holder)) }.getOrDefault(false)
            && CertStoreData.trusted(cert, time ?: Date())
        return InnerValidationResult(valid, CertWrapper(PkiLib.put(cert)), time)
    }

    fun rawSign(tokenHandle: Long, alias: String, data: ByteArray): ByteArray {
        val (key, cert) = signer(tokenHandle, alias)
        val signature = Signature.getInstance(signatureAlgorithm(cert.publicKey), PkiLib.bc)
        signature.initSign(key, PkiLib.random)
        signature.update(data)
        return signature.sign()
    }

    /** A GOST signature (s || r) of a hash that the caller made. */
    fun rawSignHash(tokenHandle: Long, alias: String, hash: ByteArray): ByteArray {
        val (key, _) = signer(tokenHandle, alias)
        val engine = org.bouncycastle.crypto.signers.ECGOST3410_2012Signer()
        engine.init(true, org.bouncycastle.crypto.params.ParametersWithRandom(
            org.bouncycastle.jcajce.provider.asymmetric.util.ECUtil.generatePrivateKeyParameter(key), PkiLib.random))
        val (r, s) = engine.generateSignature(hash)
        val size = (bits(key) + 7) / 8
        fun fixed(n: java.math.BigInteger) = n.toByteArray().let { b -> ByteArray(size - minOf(size, b.size)) + b.takeLast(minOf(size, b.size)) }
        return fixed(s) + fixed(r)
    }

    /** Encrypts to every recipient; (false, why) when a certificate cannot take it. */
    fun encrypt(recipients: List<X509Certificate>, data: ByteArray, output: OutputStream): Pair<Boolean, String?> {
        val generator = CMSEnvelopedDataGenerator()
        for (cert in recipients) {
            val agreement = cert.keyUsage?.getOrNull(4) ?: true
            if (!cert.publicKey.algorithm.startsWith("ECGOST3410-2012") || !agreement) {
                return false to "Certificate ${cert.subjectX500Principal} cannot be used for encryption"
            }
            val ephemeral = KeyPairGenerator.getInstance("ECGOST3410-2012", PkiLib.bc).apply {
                initialize((cert.publicKey as ECKey).params, PkiLib.random)
            }.generateKeyPair()
            val vko = if (bits(cert.publicKey) > 256) CMSAlgorithm.ECDHGOST3410_2012_512 else CMSAlgorithm.ECDHGOST3410_2012_256
            val recipient = JceKeyAgreeRecipientInfoGenerator(vko, ephemeral.private, ephemeral.public, CMSAlgorithm.GOST28147_CRYPTOPRO_WRAP)
            recipient.setUserKeyingMaterial(ByteArray(8).also { PkiLib.random.nextBytes(it) })
            recipient.addRecipient(cert).setProvider(PkiLib.bc)
            generator.addRecipientInfoGenerator(recipient)
        }
        val enveloped = generator.generate(CMSProcessableByteArray(data),
            JceCMSContentEncryptorBuilder(CMSAlgorithm.GOST28147_GCFB).setProvider(PkiLib.bc).setSecureRandom(PkiLib.random).build())
        output.write(enveloped.encoded)
        return true to null
    }

    /** 0 decrypted, 1 not enveloped data, 2 no recipient holds a key of this key store. */
    fun decrypt(tokenHandle: Long, data: ByteArray, output: OutputStream): Int {
        val enveloped = try {
            CMSEnvelopedData(data)
        } catch (e: Exception) {
            return 1
        }
        val token = token(tokenHandle)
        for (alias in token.aliases()) {
            val cert = token.certificate(alias) ?: continue
            val holder = JcaX509CertificateHolder(cert)
            val recipient = enveloped.recipientInfos.recipients.firstOrNull { it.rid.match(holder) } ?: continue
            val key = token.privateKey(alias) ?: continue
            output.write(recipient.getContent(JceKeyAgreeEnvelopedRecipient(key).setProvider(PkiLib.bc)))
            return 0
        }
        return 2
    }

    internal fun decryptAndVerify(tokenHandle: Long, signature: ByteArray, data: ByteArray): InnerDecryptionAndValidationResult {
        val plain = ByteArrayOutputStream()
        return when (decrypt(tokenHandle, data, plain)) {
            0 -> InnerDecryptionAndValidationResult(DecryptionResult.Success(plain.toByteArray()), verify(signature, plain.toByteArray()))
            1 -> InnerDecryptionAndValidationResult(DecryptionResult.NotEnvelopedData, null)
            else -> InnerDecryptionAndValidationResult(DecryptionResult.RecipientNotFound, null)
        }
    }
}

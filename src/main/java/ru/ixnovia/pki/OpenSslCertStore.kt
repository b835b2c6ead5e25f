package ru.ixnovia.pki

import pkilib.CertStoreData
import pkilib.PkiLib

import java.io.ByteArrayInputStream
import java.security.cert.CRLException
import java.security.cert.CertificateFactory
import java.security.cert.X509CRL
import java.security.cert.X509Certificate
import ru.telvirix.X509CrlHandle
import ru.ixnovia.pki.crypto.CertWrapper
import ru.ixnovia.pki.crypto.NativeCrypto
import ru.ixnovia.pki.crypto.NativeRef

class OpenSslCertStore private constructor(
	val nativePtr: Long
) : CertStore {

	companion object {
		/**
		 * Loads the native library when the class is initialized, before any external method below
		 * is called.
		 */
		init {
			PkiLib.load("pki")
		}
	}

	private fun nativeAliases(nativePtr: Long, aliases: MutableSet<String>) = CertStoreData.aliases(aliases)
	private fun nativeContainsAlias(nativePtr: Long, alias: String): Boolean = CertStoreData.contains(alias)
	private fun nativeDeleteCertificate(nativePtr: Long, alias: String) = CertStoreData.delete(alias)
	private fun nativeGetCertificate(nativePtr: Long, alias: String): CertWrapper? = CertStoreData.wrapper(alias)
	private fun nativeGetType(nativePtr: Long, alias: String): CertStore.Type = CertStoreData.type(alias)
	private fun nativeImportCertificate(nativePtr: Long, certPointer: Long, type: Int, alias: String) = CertStoreData.import(PkiLib.get(certPointer), type, alias)
	private fun nativeGetX509Store(nativePtr: Long): NativeRef.X509_STORE = CertStoreData.x509Store()
	private fun nativeImportCRL(nativePtr: Long, crlPointer: Long): Boolean = CertStoreData.importCrl(PkiLib.get(crlPointer))

	override fun aliases(): Set<String> {
		// The native side fills this set instead of returning one.
		val set = mutableSetOf<String>()
		nativeAliases(nativePtr, set)
		return set
	}

	override fun containsAlias(alias: String): Boolean {
		return nativeContainsAlias(nativePtr, alias)
	}

	override fun deleteCertificate(alias: String) {
		nativeDeleteCertificate(nativePtr, alias)
	}

	override fun getCertificate(alias: String): X509Certificate? {
		// A null from native code stays null. Otherwise the native certificate is re-encoded and
		// parsed as a standard X509Certificate.
		return nativeGetCertificate(nativePtr, alias)?.let {
			CertificateFactory.getInstance("X.509")
				.generateCertificate(ByteArrayInputStream(it.encoded))
				as X509Certificate
		}
	}

	override fun getType(alias: String): CertStore.Type {
		return nativeGetType(nativePtr, alias)
	}

	fun getX509Store(): NativeRef.X509_STORE {
		return nativeGetX509Store(nativePtr)
	}

	override fun importCRL(crl: X509CRL): Boolean {
		val derCrl = NativeCrypto.X509_CRL_decode(crl.encoded)
		// A zero pointer means the encoded CRL could not be decoded.
		if (derCrl == 0L) throw CRLException()
		return nativeImportCRL(nativePtr, X509CrlHandle(derCrl).nativePointer)
	}

	override fun importCertificate(cer: X509Certificate, type: CertStore.Type, alias: String) {
		try {
			nativeImportCertificate(
				nativePtr,
				CertWrapper.decode(cer.encoded).nativePtr,
				CertTypeOrder.typeOrder.getOrDefault(type, 2),
				alias
			)
		} catch (e: CertStoreException) {
			// Rethrown unchanged so the generic catch below does not wrap it again.
			throw e
		} catch (e: Exception) {
			// Any other failure, including decoding, becomes a CertStoreException.
			throw CertStoreException(e)
		}
	}
}

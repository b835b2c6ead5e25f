/*
 * Static bridge that maps OpenSSL-style function names onto the CertStoreData and PkiLib
 * singletons, passing certificates, CRLs, contexts and stores across as long handles. The decode
 * methods turn encoded bytes into a handle, the i2d methods turn a handle back into bytes, and
 * each free method passes its handle to PkiLib.free.
 */
package ru.ixnovia.pki.crypto;

import pkilib.CertStoreData;
import pkilib.PkiLib;

public final class NativeCrypto {
	/**
	 * Suite names the factory and SSLSocketImpl report both as supported and as enabled.
	 */
	private static final String[] SUPPORTED_CIPHER_SUITES = {
			"GOST2012-KUZNYECHIK-KUZNYECHIKOMAC",
			"GOST2012-MAGMA-MAGMAOMAC",
			"IANA-GOST2012-GOST8912-GOST8912",
			"LEGACY-GOST2012-GOST8912-GOST8912",
			"TLS_GOSTR341112_256_WITH_KUZNYECHIK_MGM_L",
			"TLS_GOSTR341112_256_WITH_MAGMA_MGM_L",
			"TLS_GOSTR341112_256_WITH_KUZNYECHIK_MGM_S",
			"TLS_GOSTR341112_256_WITH_MAGMA_MGM_S"
	};

	/**
	 * Parse an encoded certificate.
	 *
	 * @param ber encoded certificate
	 * @return native pointer to the decoded certificate
	 */
	public static long X509_decode(byte[] ber) {
		return CertStoreData.INSTANCE.decodeCertificate(ber);
	}

	public static void X509_free(long PointerX509Certificate) {
		PkiLib.INSTANCE.free(PointerX509Certificate);
	}

	/**
	 * @param PointerX509Certificate
	 * native pointer to the certificate to encode
	 * @return encoded representation of this certificate
	 */
	public static byte[] i2d_X509(long PointerX509Certificate) {
		return CertStoreData.INSTANCE.encodeCertificate(PointerX509Certificate);
	}

	public static void SSL_CTX_free(long PointerSSL_CTX) {
		PkiLib.INSTANCE.free(PointerSSL_CTX);
	}

	/**
	 * Calls PkiLib.get with the context handle; SSLSocketFactoryImpl calls this in its constructor
	 * and calls SSL_CTX_free in finalize.
	 */
	public static void SSL_CTX_up_ref(long PointerSSL_CTX) {
		PkiLib.INSTANCE.get(PointerSSL_CTX);
	}

	public static void X509_CRL_free(long PointerX509_CRL) {
		PkiLib.INSTANCE.free(PointerX509_CRL);
	}

	public static long X509_CRL_decode(byte[] crl) {
		return CertStoreData.INSTANCE.decodeCrl(crl);
	}

	public static void X509_STORE_free(long PointerX509_STORE) {
		PkiLib.INSTANCE.free(PointerX509_STORE);
	}

	public static byte[] i2d_X509_CRL(long PointerX509_CRL) {
		return CertStoreData.INSTANCE.encodeCrl(PointerX509_CRL);
	}

	public static String[] getSupportedCipherSuites() {
		// Cloned so that a caller who edits the returned array cannot change the shared list.
		return SUPPORTED_CIPHER_SUITES.clone();
	}

	public static String[] getPkUsagePeriod(byte[] der) {
		return CertStoreData.INSTANCE.privateKeyUsagePeriod(der);
	}
}

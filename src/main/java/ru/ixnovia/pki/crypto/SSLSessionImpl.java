/*
 * Presents a native TLS connection as a javax SSLSession. Protocol, cipher suite, peer host and
 * peer certificates are read from the native Tls layer through the handle on every call. The
 * session-cache features (id, context, stored values, invalidation) are fixed stubs.
 */
package ru.ixnovia.pki.crypto;

import pkilib.Tls;

import java.security.Principal;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSessionContext;

/** The session of a native TLS connection: its protocol, cipher suite and the server's certificates. */
class SSLSessionImpl implements SSLSession {
	private final long handle;
	/**
	 * Set when the object is built and also returned as the last-access time, so the two times are
	 * always equal.
	 */
	private final long creationTime = System.currentTimeMillis();

	private String getProtocolNative(long handle) {
		return Tls.INSTANCE.protocol(handle);
	}

	private String getCipherSuiteNative(long handle) {
		return Tls.INSTANCE.cipherSuite(handle);
	}

	private String getPeerHostNative(long handle) {
		return Tls.INSTANCE.peerHost(handle);
	}

	private byte[][] getPeerCertificatesNative(long handle) {
		return Tls.INSTANCE.peerCertificates(handle);
	}

	SSLSessionImpl(long handle) {
		this.handle = handle;
	}

	@Override
	public byte[] getId() {
		return new byte[0];
	}

	@Override
	public SSLSessionContext getSessionContext() {
		return null;
	}

	@Override
	public long getCreationTime() {
		return creationTime;
	}

	@Override
	public long getLastAccessedTime() {
		return creationTime;
	}

	@Override
	public void invalidate() {
	}

	@Override
	public boolean isValid() {
		return true;
	}

	@Override
	public void putValue(String name, Object value) {
	}

	@Override
	public Object getValue(String name) {
		return null;
	}

	@Override
	public void removeValue(String name) {
	}

	@Override
	public String[] getValueNames() {
		return new String[0];
	}

	@Override
	public Certificate[] getPeerCertificates() throws SSLPeerUnverifiedException {
		// The native layer returns one DER array per certificate. A null or empty result is
		// reported through the interface's SSLPeerUnverifiedException.
		byte[][] ders = getPeerCertificatesNative(handle);
		if (ders == null || ders.length == 0)
			throw new SSLPeerUnverifiedException("no peer certificate");
		try {
			// A new X.509 factory decodes the entries in order, so element 0 matches the first
			// native entry.
			java.security.cert.CertificateFactory factory = java.security.cert.CertificateFactory.getInstance("X.509");
			Certificate[] certificates = new Certificate[ders.length];
			for (int i = 0; i < ders.length; i++)
				certificates[i] = factory.generateCertificate(new java.io.ByteArrayInputStream(ders[i]));
			return certificates;
		} catch (java.security.cert.CertificateException e) {
			// A certificate that fails to parse is also reported as an unverified peer. Only the
			// parse error's message is kept, not its cause.
			throw new SSLPeerUnverifiedException(e.getMessage());
		}
	}

	@Override
	public Certificate[] getLocalCertificates() {
		return null;
	}

	@Override
	public Principal getPeerPrincipal() throws SSLPeerUnverifiedException {
		// Uses the subject of the first certificate. getPeerCertificates has already thrown if
		// there are none, so the index is in range.
		return ((X509Certificate) getPeerCertificates()[0]).getSubjectX500Principal();
	}

	@Override
	public Principal getLocalPrincipal() {
		return null;
	}

	@Override
	public String getCipherSuite() {
		return getCipherSuiteNative(handle);
	}

	@Override
	public String getProtocol() {
		return getProtocolNative(handle);
	}

	@Override
	public String getPeerHost() {
		return getPeerHostNative(handle);
	}

	@Override
	public int getPeerPort() {
		// The port is fixed rather than read from the connection.
		return 443;
	}

	@Override
	public int getPacketBufferSize() {
		return 16709;
	}

	@Override
	public int getApplicationBufferSize() {
		// 16384 bytes is the largest plaintext fragment one TLS record can carry.
		return 16384;
	}
}

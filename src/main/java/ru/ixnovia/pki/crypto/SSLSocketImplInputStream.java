/*
 * Exposes a native TLS connection as an InputStream. Each read passes the caller's buffer, with
 * the pointer given at construction, to the native Tls layer.
 */
package ru.ixnovia.pki.crypto;

import pkilib.Tls;

import java.io.InputStream;

/** Reads the plain text of a native TLS connection. */
class SSLSocketImplInputStream extends InputStream {
	private final long osslWrapperNativePointer;

	private int readSSL(long osslWrapperNativePointer, byte[] buffer, int offset, int len) {
		return Tls.INSTANCE.read(osslWrapperNativePointer, buffer, offset, len);
	}

	public SSLSocketImplInputStream(long ptr) {
		super();
		this.osslWrapperNativePointer = ptr;
	}

	@Override
	public int read() {
		byte[] one = new byte[1];
		// Reads through the array form. The & 0xff maps negative bytes to 128..255, so only end of
		// stream yields -1.
		return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
	}

	@Override
	public int read(byte[] buffer, int offset, int len) {
		// An out-of-range offset or length is rejected before anything reaches native code.
		if (offset < 0 || len < 0 || offset + len > buffer.length)
			throw new IllegalArgumentException();
		if (len == 0)
			return 0;
		return readSSL(osslWrapperNativePointer, buffer, offset, len);
	}
}

package ru.ixnovia.pki.crypto;

import pkilib.Tls;

import java.io.IOException;
import java.io.InputStream;

/** Reads the plain text of a native TLS connection. */
class SSLSocketImplInputStream extends InputStream {
	private final SSLSocketImpl socket;

	private int readSSL(long osslWrapperNativePointer, byte[] buffer, int offset, int len) {
		return Tls.INSTANCE.read(osslWrapperNativePointer, buffer, offset, len);
	}

	public SSLSocketImplInputStream(SSLSocketImpl socket) {
		super();
		this.socket = socket;
	}

	@Override
	public int read() throws IOException {
		byte[] one = new byte[1];
		return read(one, 0, 1) == -1 ? -1 : one[0] & 0xff;
	}

	@Override
	public int read(byte[] buffer, int offset, int len) throws IOException {
		if (offset < 0 || len < 0 || offset + len > buffer.length)
			throw new IllegalArgumentException();
		if (len == 0)
			return 0;
		return readSSL(socket.nativePointer(), buffer, offset, len);
	}
}

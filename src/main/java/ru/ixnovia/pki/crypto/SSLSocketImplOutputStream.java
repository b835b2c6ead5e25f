/*
 * Sends application data through the native TLS wrapper of an SSLSocketImpl. Every write looks up
 * the wrapper pointer again through nativePointer, so writing after the socket closes raises
 * SocketException. Partial-array writes are copied into a new array first, because Tls.write takes
 * a whole array.
 */
package ru.ixnovia.pki.crypto;

import pkilib.Tls;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

class SSLSocketImplOutputStream extends OutputStream {
	private final SSLSocketImpl socket;

	private void writeSSL(long osslWrapperNativePointer, byte[] sslWritedData) {
		Tls.INSTANCE.write(osslWrapperNativePointer, sslWritedData);
	}

	public void close() {
		throw new UnsupportedOperationException();
	}

	public void flush() {
	}

	public SSLSocketImplOutputStream(SSLSocketImpl socket) {
		super();
		this.socket = socket;
	}

	@Override
	public void write(int b) throws IOException {
		// The cast keeps only the low 8 bits, so 0x1FF is sent as 0xFF.
		this.write(new byte[] { (byte) b }, 0, 1);
	}

	@Override
	public void write(byte[] data) throws IOException {
		this.write(data, 0, data.length);
	}

	/**
	 * write data to the TLS connection
	 */
	@Override
	public void write(byte[] sslWritedData, int offset, int len) throws IOException {
		// Rejects ranges outside the array. For example, offset 2 and len 5 on a 6-byte array
		// gives 7 > 6 and throws.
		if (offset < 0 || len < 0 || offset + len > sslWritedData.length)
			throw new IllegalArgumentException();
		if (len == 0)
			return;
		// A slice is copied out, so offset 2 and len 3 on 10 bytes sends indexes 2 to 4, while a
		// whole-array write passes the original array.
		if (offset > 0 || len < sslWritedData.length)
			sslWritedData = Arrays.copyOfRange(sslWritedData, offset, offset + len);
		writeSSL(socket.nativePointer(), sslWritedData);
	}
}

/*
 * Builds TLS sockets over an already connected plain socket, and all of them share one native SSL
 * context handle. Only the layering createSocket form makes a socket. The other forms, and
 * getDefaultCipherSuites, throw UnsupportedOperationException.
 */
package ru.ixnovia.pki.crypto;

import java.net.InetAddress;
import java.net.Socket;

import javax.net.ssl.SSLSocketFactory;

final class SSLSocketFactoryImpl extends SSLSocketFactory {
	private final long nativeSslCtx;

	public SSLSocketFactoryImpl(long nativeSslCtx) {
		// A zero handle is rejected before the reference call, so finalize never frees a zero
		// handle.
		if (nativeSslCtx == 0)
			throw new NullPointerException("nativeSslCtx is null");
		// Takes a reference on the context, which finalize releases with SSL_CTX_free, so the
		// handle stays held while this factory lives.
		NativeCrypto.SSL_CTX_up_ref(nativeSslCtx);
		this.nativeSslCtx = nativeSslCtx;
	}

	@Override
	public void finalize() throws Throwable {
		try {
			NativeCrypto.SSL_CTX_free(nativeSslCtx);
		} finally {
			super.finalize();
		}
	}

	@Override
	public Socket createSocket() {
		throw new UnsupportedOperationException();
	}

	@Override
	public Socket createSocket(Socket socket, String host, int port, boolean autoClose) {
		// The new TLS socket wraps the given socket, and autoClose decides whether closing it also
		// closes that socket.
		return new SSLSocketImpl(socket, host, port, autoClose, nativeSslCtx);
	}

	@Override
	public Socket createSocket(String host, int port) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Socket createSocket(String host, int port, InetAddress localHost, int localPort) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Socket createSocket(InetAddress host, int port) {
		throw new UnsupportedOperationException();
	}

	@Override
	public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) {
		throw new UnsupportedOperationException();
	}

	@Override
	public String[] getDefaultCipherSuites() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		// The same list that SSLSocketImpl reports as both supported and enabled.
		return NativeCrypto.getSupportedCipherSuites();
	}
}

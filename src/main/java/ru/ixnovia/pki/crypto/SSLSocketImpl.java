/*
 * Presents a native TLS connection as a standard SSLSocket layered over a plain socket. The
 * constructor creates a native wrapper through Tls.wrap and hands it this object, the shared
 * context handle and the host. The stream classes fetch the wrapper pointer through nativePointer
 * on every read or write. close and finalize delete the wrapper and zero the pointer, and that
 * zero is what isClosed reports. Socket options, addresses, binding and connecting pass straight
 * to the plain socket, while cipher, protocol and session queries go to NativeCrypto or Tls.
 */
package ru.ixnovia.pki.crypto;

import pkilib.Tls;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketException;
import java.util.Arrays;

import javax.net.ssl.HandshakeCompletedListener;
import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocket;

class SSLSocketImpl extends SSLSocket {
	/**
	 * The plain socket that carries the TLS bytes. Closing this object closes it only when
	 * autoClose is set.
	 */
	private final Socket socket;
	private final String host;
	private final int port;
	private final boolean autoClose;
	/**
	 * Nonzero from construction until freeNative sets it to zero. After that nativePointer throws
	 * SocketException and isClosed returns true.
	 */
	private long osslWrapperNativePointer;
	/**
	 * Filled lazily by the first getSession call and then reused.
	 */
	private SSLSession session = null;
	/**
	 * Stored and returned as the same reference by setSSLParameters and getSSLParameters.
	 */
	private SSLParameters sslParameters = new SSLParameters();

	public SSLSocketImpl(Socket socket, String host, int port, boolean autoClose, long nativeSslCtx) {
		this.socket = socket;
		this.host = host;
		this.port = port;
		this.autoClose = autoClose;
		// The wrapper gets this socket along with the context and host, so it is built during
		// construction, before any stream is used.
		this.osslWrapperNativePointer = createOsslWrapper(nativeSslCtx, host);
	}

	private boolean IsTLSClosed(long osslWrapperNativePointer) {
		return Tls.INSTANCE.closed(osslWrapperNativePointer);
	}

	private long createOsslWrapper(long nativeSslCtx, String host) {
		return Tls.INSTANCE.wrap(this, nativeSslCtx, host);
	}

	private void deleteOsslWrapper(long osslWrapperNativePointer) {
		Tls.INSTANCE.delete(osslWrapperNativePointer);
	}

	private void freeNative() {
		// The zero check lets close and finalize both call this while the wrapper is deleted only
		// once.
		if (osslWrapperNativePointer != 0) {
			deleteOsslWrapper(osslWrapperNativePointer);
			osslWrapperNativePointer = 0;
		}
	}

	/** The native wrapper for a stream's next read or write; a closed socket has none. */
	long nativePointer() throws SocketException {
		if (osslWrapperNativePointer == 0)
			throw new SocketException("Socket is closed");
		return osslWrapperNativePointer;
	}

	private String getCipher(long osslWrapperNativePointer, int bytes) {
		return Tls.INSTANCE.cipher(osslWrapperNativePointer);
	}

	private long getHandle(long osslWrapperNativePointer) {
		return Tls.INSTANCE.session(osslWrapperNativePointer);
	}

	private void handShake(long osslWrapperNativePointer) {
		Tls.INSTANCE.handshake(osslWrapperNativePointer);
	}

	/**
	 * Makes a single read call of at most the given number of bytes and returns only what arrived.
	 * For example, asking for 16 when read returns 5 yields a 5-byte array. It returns null when
	 * fewer than one byte is asked for, at end of stream (read gives -1), or when reading throws,
	 * because the exception is printed and read is set to 0.
	 */
	private byte[] readRawSocket(int bytes) {
		if (bytes < 1)
			return null;
		byte[] rawSocketInputStreamDataSaver = new byte[bytes];
		int read;
		InputStream is;
		try {
			is = this.socket.getInputStream();
			read = is.read(rawSocketInputStreamDataSaver);
		} catch (IOException e) {
			e.printStackTrace();
			read = 0;
		}
		if (read < 1)
			return null;
		if (read < rawSocketInputStreamDataSaver.length)
			rawSocketInputStreamDataSaver = Arrays.copyOf(rawSocketInputStreamDataSaver, read);
		return rawSocketInputStreamDataSaver;
	}

	private boolean writeRawSocket(byte[] data) {
		// Null or empty data returns false without touching the plain socket, and an IOException
		// is printed and reported as false.
		if (data == null || data.length == 0)
			return false;
		OutputStream os;
		try {
			os = this.socket.getOutputStream();
			os.write(data);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	@Override
	public void addHandshakeCompletedListener(HandshakeCompletedListener handshakeCompletedListener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void bind(SocketAddress socketAddress) throws IOException {
		this.socket.bind(socketAddress);
	}

	@Override
	public void connect(SocketAddress socketAddress) throws IOException {
		this.socket.connect(socketAddress);
	}

	@Override
	public void connect(SocketAddress socketAddress, int timeout) throws IOException {
		this.socket.connect(socketAddress, timeout);
	}

	@Override
	public synchronized void close() throws IOException {
		// The native wrapper is freed before the plain socket is touched, so a second close only
		// rechecks the plain socket.
		this.freeNative();
		if (this.autoClose && !this.socket.isClosed())
			this.socket.close();
	}

	@Override
	public void finalize() throws Throwable {
		try {
			freeNative();
		} finally {
			super.finalize();
		}
	}

	@Override
	public boolean getEnableSessionCreation() {
		throw new UnsupportedOperationException();
	}

	@Override
	public String[] getEnabledCipherSuites() {
		// Always the full supported list, because setEnabledCipherSuites stores nothing.
		return NativeCrypto.getSupportedCipherSuites();
	}

	@Override
	public String[] getEnabledProtocols() {
		return this.getSupportedProtocols();
	}

	@Override
	public SSLSession getHandshakeSession() {
		throw new UnsupportedOperationException();
	}

	@Override
	public InetAddress getInetAddress() {
		return this.socket.getInetAddress();
	}

	@Override
	public InputStream getInputStream() {
		// Each call makes a new stream, which takes the native pointer from this socket at each read.
		return new SSLSocketImplInputStream(this);
	}

	@Override
	public boolean getKeepAlive() throws SocketException {
		return this.socket.getKeepAlive();
	}

	@Override
	public InetAddress getLocalAddress() {
		return this.socket.getLocalAddress();
	}

	@Override
	public int getLocalPort() {
		return this.socket.getLocalPort();
	}

	@Override
	public SocketAddress getLocalSocketAddress() {
		return this.socket.getLocalSocketAddress();
	}

	@Override
	public boolean getNeedClientAuth() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean getOOBInline() {
		return false;
	}

	/**
	 * Like getInputStream, each call returns a new stream that looks up the native pointer at each
	 * write, so writes after close throw SocketException.
	 */
	@Override
	public OutputStream getOutputStream() {
		return new SSLSocketImplOutputStream(this);
	}

	@Override
	public int getPort() {
		return this.socket.getPort();
	}

	@Override
	public synchronized int getReceiveBufferSize() throws SocketException {
		return this.socket.getReceiveBufferSize();
	}

	@Override
	public SocketAddress getRemoteSocketAddress() {
		return this.socket.getRemoteSocketAddress();
	}

	@Override
	public boolean getReuseAddress() throws SocketException {
		return this.socket.getReuseAddress();
	}

	@Override
	public SSLParameters getSSLParameters() {
		return this.sslParameters;
	}

	@Override
	public synchronized int getSendBufferSize() throws SocketException {
		return this.socket.getSendBufferSize();
	}

	@Override
	public SSLSession getSession() {
		long pointerX509Certificate;

		if (this.session == null) {
			pointerX509Certificate = getHandle(osslWrapperNativePointer);
			this.session = new SSLSessionImpl(pointerX509Certificate);
		}

		return this.session;
	}

	@Override
	public int getSoLinger() throws SocketException {
		return this.socket.getSoLinger();
	}

	@Override
	public int getSoTimeout() throws SocketException {
		return this.socket.getSoTimeout();
	}

	@Override
	public String[] getSupportedCipherSuites() {
		return NativeCrypto.getSupportedCipherSuites();
	}

	@Override
	public String[] getSupportedProtocols() {
		// A fixed list; getEnabledProtocols returns the same two entries.
		return new String[] { "TLSv1.2", "TLSv1.3" };
	}

	@Override
	public boolean getTcpNoDelay() throws SocketException {
		return this.socket.getTcpNoDelay();
	}

	@Override
	public int getTrafficClass() throws SocketException {
		return this.socket.getTrafficClass();
	}

	@Override
	public boolean getUseClientMode() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean getWantClientAuth() {
		throw new UnsupportedOperationException();
	}

	@Override
	public boolean isBound() {
		return this.socket.isBound();
	}

	@Override
	public boolean isClosed() {
		// A query can free native resources. If the plain socket was closed elsewhere, this calls
		// close to delete the wrapper.
		if (this.socket.isClosed()) {
			try {
				this.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
		// The result depends only on the wrapper pointer. For example, with autoClose false, close
		// zeroes the pointer and this returns true even though the plain socket stays open.
		return this.osslWrapperNativePointer == 0;
	}

	@Override
	public boolean isConnected() {
		return this.socket.isConnected();
	}

	@Override
	public boolean isInputShutdown() {
		// True when the plain socket's input is shut down; otherwise the native wrapper's closed
		// state decides. isOutputShutdown uses the same native check.
		if (this.socket.isInputShutdown())
			return true;
		return this.IsTLSClosed(osslWrapperNativePointer);
	}

	@Override
	public boolean isOutputShutdown() {
		if (this.socket.isOutputShutdown())
			return true;
		return this.IsTLSClosed(osslWrapperNativePointer);
	}

	@Override
	public void removeHandshakeCompletedListener(HandshakeCompletedListener handshakeCompletedListener) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void sendUrgentData(int data) throws SocketException {
		throw new SocketException("Method sendUrgentData() is not supported.");
	}

	@Override
	public void setEnableSessionCreation(boolean flag) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setEnabledCipherSuites(String[] suites) {
	}

	@Override
	public void setEnabledProtocols(String[] protocols) {
	}

	@Override
	public void setKeepAlive(boolean on) throws SocketException {
		this.socket.setKeepAlive(on);
	}

	@Override
	public void setNeedClientAuth(boolean need) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setOOBInline(boolean on) throws SocketException {
		throw new SocketException("Method setOOBInline() is not supported.");
	}

	@Override
	public void setPerformancePreferences(int connectionTime, int latency, int bandwidth) {
		this.socket.setPerformancePreferences(connectionTime, latency, bandwidth);
	}

	@Override
	public synchronized void setReceiveBufferSize(int size) throws SocketException {
		this.socket.setReceiveBufferSize(size);
	}

	@Override
	public void setReuseAddress(boolean on) throws SocketException {
		this.socket.setReuseAddress(on);
	}

	@Override
	public void setSSLParameters(SSLParameters parameters) {
		this.sslParameters = parameters;
	}

	@Override
	public synchronized void setSendBufferSize(int size) throws SocketException {
		this.socket.setSendBufferSize(size);
	}

	@Override
	public void setSoLinger(boolean on, int linger) throws SocketException {
		this.socket.setSoLinger(on, linger);
	}

	@Override
	public void setSoTimeout(int timeout) throws SocketException {
		this.socket.setSoTimeout(timeout);
	}

	@Override
	public void setTcpNoDelay(boolean on) throws SocketException {
		this.socket.setTcpNoDelay(on);
	}

	@Override
	public void setTrafficClass(int trafficClass) throws SocketException {
		this.socket.setTrafficClass(trafficClass);
	}

	@Override
	public void setUseClientMode(boolean mode) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void setWantClientAuth(boolean want) {
		throw new UnsupportedOperationException();
	}

	@Override
	public void shutdownInput() throws IOException {
		this.socket.shutdownInput();
	}

	@Override
	public void shutdownOutput() throws IOException {
		this.socket.shutdownOutput();
	}

	@Override
	public void startHandshake() {
		// The field is passed directly rather than through nativePointer, so no SocketException
		// comes from this side on a closed socket.
		handShake( osslWrapperNativePointer);
	}

}

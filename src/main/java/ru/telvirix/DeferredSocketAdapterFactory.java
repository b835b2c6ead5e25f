/*
 * Supplies an okhttp deferred socket adapter factory whose matchesSocket reads
 * SocketPlatform.supported and calls SocketPlatformSupport.check, then returns false for every
 * socket; create returns a new PlatformSocketAdapter each call.
 */
package ru.telvirix;

import javax.net.ssl.SSLSocket;

import okhttp3.internal.platform.android.DeferredSocketAdapter;
import okhttp3.internal.platform.android.SocketAdapter;

public final class DeferredSocketAdapterFactory implements DeferredSocketAdapter.Factory {
    @Override
    public final boolean matchesSocket(SSLSocket sslSocket) {
        boolean supported = SocketPlatform.supported;
        SocketPlatformSupport.check();
        return false;
    }

    @Override
    public final SocketAdapter create(SSLSocket sslSocket) {
        return new PlatformSocketAdapter();
    }
}

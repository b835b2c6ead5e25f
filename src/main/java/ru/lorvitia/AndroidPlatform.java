/*
 * Android Platform that hands TLS setup to a list of socket adapters. The constructor builds the
 * candidate adapters and keeps, in order, only those that report support. configureTlsExtensions
 * and getSelectedProtocol then use the first kept adapter whose matchesSocket accepts the socket.
 * Trust-root indexing prefers an Android index built on X509TrustManagerExtensions and falls back
 * to the superclass, and cleartext permission comes from the system NetworkSecurityPolicy.
 */
package ru.lorvitia;

import android.net.http.X509TrustManagerExtensions;
import android.os.Build;
import android.security.NetworkSecurityPolicy;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLSocket;
import javax.net.ssl.X509TrustManager;

import okhttp3.internal.platform.android.SocketAdapter;

public final class AndroidPlatform extends Platform {
    /**
     * True only on Android at SDK 29 or later, the same test that decides whether the SDK 29
     * adapter candidate is created.
     */
    public static final boolean SUPPORTS_SOCKET_ADAPTER;
    /**
     * Supported adapters in candidate order; order matters because lookups stop at the first
     * match.
     */
    public final ArrayList socketAdapters;

    public AndroidPlatform() {
        super(0);
        // null entries are dropped by listOfNotNull
        final ArrayList adapters = CollectionUtils.listOfNotNull(new SocketAdapter[] {
                PlatformSupport.isAndroid() && Build.VERSION.SDK_INT >= 29 ? new Api29SocketAdapter() : null,
                new FactorySocketAdapter(PlatformSocketAdapters.factory),
                new FactorySocketAdapter(SecuritySocketAdapters.factory),
                new FactorySocketAdapter(ProviderSocketAdapters.factory) });
        // Filtering happens once per instance, so later lookups never call isSupported again.
        final ArrayList supportedAdapters = new ArrayList();
        final Iterator iterator = adapters.iterator();
        while (iterator.hasNext()) {
            final Object next = iterator.next();
            if (((SocketAdapter)next).isSupported()) {
                supportedAdapters.add(next);
            }
        }
        this.socketAdapters = supportedAdapters;
    }

    @Override
    public final AbstractStateFlow buildTrustRootIndex(final X509TrustManager x509TrustManager) {
        X509TrustManagerExtensions x509TrustManagerExtensions = null;
        // The constructor throws IllegalArgumentException for a trust manager it cannot wrap; that
        // leaves null and falls through to the superclass index.
        try {
            x509TrustManagerExtensions = new X509TrustManagerExtensions(x509TrustManager);
        }
        catch (IllegalArgumentException ex) {}
        final AbstractStateFlow abstractStateFlow = (x509TrustManagerExtensions != null) ? new AndroidTrustRootIndex(x509TrustManager, x509TrustManagerExtensions) : null;
        if (abstractStateFlow != null) {
            return abstractStateFlow;
        }
        return super.buildTrustRootIndex(x509TrustManager);
    }

    @Override
    public final void configureTlsExtensions(final SSLSocket sslSocket, final String hostname, final List protocols) {
        final Iterator iterator = this.socketAdapters.iterator();
        Object next;
        // First-match search: next ends as the matching adapter, or null when none matches, in
        // which case the socket is left unconfigured.
        do {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
        } while (!((SocketAdapter)next).matchesSocket(sslSocket));
        final SocketAdapter adapter = (SocketAdapter)next;
        if (adapter != null) {
            adapter.configureTlsExtensions(sslSocket, hostname, protocols);
        }
    }

    @Override
    public final String getSelectedProtocol(final SSLSocket sslSocket) {
        final Iterator iterator = this.socketAdapters.iterator();
        Object next;
        do {
            if (!iterator.hasNext()) {
                next = null;
                break;
            }
            next = iterator.next();
        } while (!((SocketAdapter)next).matchesSocket(sslSocket));
        final SocketAdapter adapter = (SocketAdapter)next;
        if (adapter != null) {
            return adapter.getSelectedProtocol(sslSocket);
        }
        // No matching adapter means no protocol is reported.
        return null;
    }

    @Override
    public final boolean isCleartextTrafficPermitted(final String hostname) {
        return NetworkSecurityPolicy.getInstance().isCleartextTrafficPermitted(hostname);
    }

    static {
        SUPPORTS_SOCKET_ADAPTER = (PlatformSupport.isAndroid() && Build.VERSION.SDK_INT >= 29);
    }
}

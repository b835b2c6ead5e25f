package ru.telvirix;

import javax.net.ssl.SSLSocketFactory;

import kotlin.jvm.functions.Function0;

import ru.ixnovia.pki.Core;

/**
 * The shared providers of the PKI plugin; provider 0, the one the plugin uses, gives its TLS
 * socket factory.
 */
public final class ProviderSupplier implements Function0<SSLSocketFactory> {
    public static final ProviderSupplier sslSocketFactoryProvider = new ProviderSupplier(0, 0);
    public final int providerId;

    public ProviderSupplier(int arity, int providerId) {
        this.providerId = providerId;
    }

    /** Provider 0: the TLS socket factory without a client certificate. */
    @Override
    public final SSLSocketFactory invoke() {
        return Core.INSTANCE.getSSLSocketFactory(null, null);
    }
}

package ru.telvirix;

import com.jalmeria.Jalmeria;

import javax.net.ssl.SSLSocketFactory;

import kotlin.jvm.functions.Function0;

import org.apache.cordova.CallbackContext;

import ru.ixnovia.pki.Core;
import ru.ixnovia.pki.KeyStore;

/**
 * kind picks the computation run by invoke(). Any checked exception escapes unchecked.
 */
public final class DeferredResolver implements Function0<SSLSocketFactory> {
    public final int kind;
    public final Object receiver;
    public final Object argument;

    public DeferredResolver(int kind, Object receiver, Object argument) {
        this.kind = kind;
        this.receiver = receiver;
        this.argument = argument;
    }

    /** Kind 0: the TLS socket factory with the client certificate of the logged-in key store. */
    @Override
    public final SSLSocketFactory invoke() {
        try {
            switch (this.kind) {
                case 0: {
                    CallbackContext callbackContext = (CallbackContext) this.argument;
                    Jalmeria jalmeria = (Jalmeria) this.receiver;
                    // The callback is attached before the keyStore check, so it stays attached
                    // even when invoke() throws.
                    jalmeria.refreshKeyStore(callbackContext);
                    KeyStore keyStore = jalmeria.keyStore;
                    if (keyStore == null) {
                        // keyStore is set only after login, so calling this earlier fails.
                        throw new Exception("keyStore не должен быть пустым, требуется предварительно выполнить login");
                    }
                    return Core.INSTANCE.getSSLSocketFactory(keyStore, "TlsUserCert_3");
                }
                default:
                    throw new IllegalStateException("no such kind " + this.kind);
            }
        } catch (Throwable throwable) {
            // sneakyThrow always throws. The throw keyword only satisfies the compiler's flow
            // analysis.
            throw sneakyThrow(throwable);
        }
    }

    // rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

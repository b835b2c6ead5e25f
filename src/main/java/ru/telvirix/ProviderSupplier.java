package ru.telvirix;

import kotlin.jvm.functions.Function0;

import ru.ixnovia.pki.Core;
import ru.ixnovia.pki.OpenSslOperations;

/**
 * Each shared instance carries one providerId from 0 to 9, and invoke switches on it.
 */
public final class ProviderSupplier extends Initializer implements Function0 {
    /**
     * The first argument, 0, is the arity passed to Initializer.
     */
    public static final ProviderSupplier sslSocketFactoryProvider = new ProviderSupplier(0, 0);
    public static final ProviderSupplier keyProviderOne = new ProviderSupplier(0, 1);
    public static final ProviderSupplier keyProviderTwo = new ProviderSupplier(0, 2);
    public static final ProviderSupplier certProviderOne = new ProviderSupplier(0, 3);
    public static final ProviderSupplier certProviderTwo = new ProviderSupplier(0, 4);
    public static final ProviderSupplier trustProvider = new ProviderSupplier(0, 5);
    public static final ProviderSupplier signatureProvider = new ProviderSupplier(0, 6);
    public static final ProviderSupplier keyStoresManagerProvider = new ProviderSupplier(0, 7);
    public static final ProviderSupplier certStoreProvider = new ProviderSupplier(0, 8);
    public static final ProviderSupplier openSslProvider = new ProviderSupplier(0, 9);
    public final int providerId;

    @Override
    public final Object invoke() {
        switch (this.providerId) {
            case 0:
                // Calls getSSLSocketFactory on every invoke, with null for both arguments.
                return Core.INSTANCE.getSSLSocketFactory(null, null);
            case 1:
                return PrimaryKeyProvider.provider;
            case 2:
                return SecondaryKeyProvider.provider;
            case 3:
                PrimaryCertProvider instance = PrimaryCertProvider.INSTANCE;
                return PrimaryCertProvider.provider;
            case 4:
                return SecondaryCertProvider.provider;
            case 5:
                return TrustProvider.provider;
            case 6:
                return SecondaryKeyProvider.signatureProvider;
            case 7: {
                Core core = Core.INSTANCE;
                // Ids 7 and 8 throw IllegalStateException until Core reports initialization done.
                // The other ids make no such check.
                if (!core.getInitializationDone()) {
                    throw new IllegalStateException("Initialization has not been done.");
                }
                return core.getKeyStoresManagerImp();
            }
            case 8: {
                Core core = Core.INSTANCE;
                if (!core.getInitializationDone()) {
                    throw new IllegalStateException("Initialization has not been done.");
                }
                return core.getCertStoreImp();
            }
            // Any id outside 0 to 8 gets a new OpenSslOperations over Core's OpenSSL cert store on
            // each call.
            default:
                return new OpenSslOperations(Core.INSTANCE.getOsslCertStore());
        }
    }

    public ProviderSupplier(int arity, int providerId) {
        super(arity);
        this.providerId = providerId;
    }
}

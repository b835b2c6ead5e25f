/*
 * Defers a lookup until get is called, choosing the call by kind: kind 0 casts value to String for
 * ComponentDiscovery.a, and every other kind casts it to FirebaseApp for FirebaseInstallations.e.
 */
package ru.telvirix;

import com.google.firebase.FirebaseApp;
import com.google.firebase.components.ComponentDiscovery;
import com.google.firebase.inject.Provider;
import com.google.firebase.installations.FirebaseInstallations;

public final class ComponentProvider implements Provider {
    public final int kind;

    public final Object value;

    public ComponentProvider(Object value, int kind) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final Object get() {
        switch (kind) {
            case 0:
                return ComponentDiscovery.a((String) value);
            // Any kind but 0, negatives included, lands here, so value must then be a FirebaseApp
            // or the cast throws.
            default:
                return FirebaseInstallations.e((FirebaseApp) value);
        }
    }
}

/*
 * Supplies a saved-state Bundle from target, chosen by kind: 0 passes target to
 * androidx.activity.c.b, 1 calls T() on it, and any other kind converts it with
 * StateHolder.toBundle. target must have the type that kind casts to.
 */
package ru.telvirix;

import android.os.Bundle;

import androidx.fragment.app.w;
import androidx.savedstate.SavedStateRegistry$SavedStateProvider;

public final class SavedStateBundleProvider implements SavedStateRegistry$SavedStateProvider {
    public final int kind;
    public final Object target;

    public SavedStateBundleProvider(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Bundle a() {
        switch (kind) {
            case 0:
                return androidx.activity.c.b((androidx.fragment.app.q) target);
            case 1:
                return ((w) target).T();
            default:
                return StateHolder.toBundle((StateHolder) target);
        }
    }
}

/*
 * Returns a package's signatures from PackageManager using the GET_SIGNATURES flag, throwing
 * NameNotFoundException for an unknown package; kind goes unchanged to the Uninitialized
 * superclass.
 */
package ru.telvirix;

import android.content.pm.PackageManager;
import android.content.pm.Signature;

public final class PackageSignatureProvider extends Uninitialized {
    @Override
    public final Signature[] getSignatures(PackageManager packageManager, String packageName) throws PackageManager.NameNotFoundException {
        return packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures;
    }

    public PackageSignatureProvider(int kind) {
        super(kind);
    }
}

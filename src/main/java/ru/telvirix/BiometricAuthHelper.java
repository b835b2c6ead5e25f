package ru.telvirix;

import android.hardware.biometrics.BiometricPrompt;

import androidx.annotation.NonNull;

public abstract class BiometricAuthHelper {

    /**
     * Returns the platform's authentication type for this result unchanged.
     */
    public static int authenticationTypeOf(@NonNull BiometricPrompt.AuthenticationResult result) {
        return result.getAuthenticationType();
    }
}

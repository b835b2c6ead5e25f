/*
 * Adapts platform biometric callbacks to an AuthListener: errors are passed on, success is
 * packaged with any crypto primitive and an authentication type, and a failed attempt raises a
 * flag on a weakly held chat view model.
 */
package ru.telvirix;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.security.identity.IdentityCredential;

import java.lang.ref.Reference;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final AuthListener owner;

    public BiometricAuthCallback(AuthListener listener) {
        owner = listener;
    }

    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
    }

    public void onAuthenticationError(int errorCode, CharSequence errString) {
        owner.onError(errorCode, errString);
    }

    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        BiometricPrompt.CryptoObject cryptoObject;
        ResultValue resultValue = null;
        // The primitive is the first non-null one in the order cipher, signature, MAC, then
        // identity credential (API 30 or later only); with no result or no crypto object it stays
        // null.
        if (!(authenticationResult == null || (cryptoObject = authenticationResult.getCryptoObject()) == null)) {
            Cipher cipher = CryptoObjectUtils.getCipher(cryptoObject);
            if (cipher != null) {
                resultValue = new ResultValue(cipher);
            } else {
                Signature signature = CryptoObjectUtils.getSignature(cryptoObject);
                if (signature != null) {
                    resultValue = new ResultValue(signature);
                } else {
                    Mac mac = CryptoObjectUtils.getMac(cryptoObject);
                    if (mac != null) {
                        resultValue = new ResultValue(mac);
                    } else if (Build.VERSION.SDK_INT >= 30) {
                        IdentityCredential credential = IdentityCredentialUtils.getIdentityCredential(cryptoObject);
                        if (credential != null) {
                            resultValue = new ResultValue(credential);
                        }
                    }
                }
            }
        }
        // Authentication type: on API 30 or later it is read from the result, or -1 if the result
        // is null; on API 29 it is -1; on older versions it is 2.
        AuthResult authResult = new AuthResult(resultValue, Build.VERSION.SDK_INT >= 30 ? authenticationResult != null ? BiometricAuthHelper.authenticationTypeOf(authenticationResult) : -1 : Build.VERSION.SDK_INT == 29 ? -1 : 2);
        AuthListener owner1 = owner;
        owner1.onSucceeded(authResult);
    }

    public void onAuthenticationFailed() {
        // Assumes the owner is a WeakOwnerCallback, otherwise this cast throws ClassCastException;
        // nothing happens when the view model has been collected or is not connected.
        Reference ownerRef = ((WeakOwnerCallback) owner).ownerRef;
        if (ownerRef.get() != null && ((ChatViewModel) ownerRef.get()).connected) {
            ChatViewModel viewModel = (ChatViewModel) ownerRef.get();
            // The flag holder is created on the first failed attempt and reused for later ones.
            if (viewModel.failureFlag == null) {
                viewModel.failureFlag = new FlagHolder();
            }
            ChatViewModel.updateValue(viewModel.failureFlag, Boolean.TRUE);
        }
    }
}

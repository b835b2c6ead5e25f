package ru.telvirix;

/**
 * Subclasses BiometricException, passing the error code straight to it.
 */
public final class OkWrapper extends BiometricException {
    public OkWrapper(BiometricErrorCode code) {
        super(code);
    }
}

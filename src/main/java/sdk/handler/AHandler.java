package sdk.handler;

/** Hears how a chat operation ended: onError with the error, onResult with the result (null after an error). */
public interface AHandler {
    void onError(String error);

    void onResult(Object result);
}

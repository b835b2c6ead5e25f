package sdk.handler;

/** Hears how a chat operation ended: D with the error, z with the result (null after an error). */
public interface AHandler {
    void D(String error);

    void z(Object result);
}

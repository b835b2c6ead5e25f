package ru.telvirix;

public abstract class ConnectionListener2 {

    static final public RefusedStreamAction DEFAULT_HANDLER = new RefusedStreamAction();

    public abstract void handleRequest(Od request);

    /**
     * The default passes both arguments to Ze.m and nothing more.
     */
    public void validateConnection(Hd connection, ConnectionSettings settings) {
        Ze.m(connection, "connection");
        Ze.m(settings, "settings");
    }
}

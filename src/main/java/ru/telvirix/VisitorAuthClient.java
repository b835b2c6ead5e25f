package ru.telvirix;

/** The auth service's client: a visitor application in, the session and its services out. */
public final class VisitorAuthClient {
    public final ThriftProtocol in;
    public final ThriftProtocol out;

    public VisitorAuthClient(ThriftProtocol in, ThriftProtocol out) {
        this.in = in;
        this.out = out;
    }

    public LoginResult authenticate(VisitorApplication application) throws ThriftProtocolException {
        return out.call("auth", application, LoginResult.class);
    }
}

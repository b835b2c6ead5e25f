package ru.telvirix;

/** Asks for a dialog at an origin, telling the operator about the device. */
public final class EnterRequest extends BackgroundTask {
    public String token;
    public OriginRequest body;
    public String url;
    public Scope scope;

    @Override
    public void execute() throws ActionException {
        DestinationRequest request = new DestinationRequest();
        request.token = token;
        request.body = body;
        request.scope = scope;
        call(url, "setDestination", request, Void.class);
    }
}

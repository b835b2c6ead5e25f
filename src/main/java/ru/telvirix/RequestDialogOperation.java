package ru.telvirix;

/** Asks the queue service where a dialog can go; the result is the list of origins. */
public final class RequestDialogOperation extends BackgroundTask {
    public String queue;
    public String sessionId;

    @Override
    public void execute() throws ActionException {
        SessionRequest request = new SessionRequest();
        request.token = sessionId;
        OriginList origins = call(queue, "getOrigins", request, OriginList.class);
        result = origins == null || origins.origins == null ? new java.util.ArrayList<Origin>() : origins.origins;
    }
}

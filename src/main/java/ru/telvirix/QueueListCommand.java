package ru.telvirix;

/** Asks the queue service for the queues the visitor can ask in. */
public final class QueueListCommand extends BackgroundTask {
    public String serviceUrl;
    public String sessionId;

    @Override
    public void execute() throws ActionException {
        SessionRequest request = new SessionRequest();
        request.token = sessionId;
        result = call(serviceUrl, "getQueues", request, QueueList.class);
    }
}

package ru.telvirix;

/** Sends a message in the dialog; the result is the message as the service took it. */
public final class SendMessageOperation extends BackgroundTask {
    public final String queue;
    public final String sessionId;
    public final MessagePayload payload;

    public SendMessageOperation(String queue, String sessionId, MessagePayload payload) {
        this.queue = queue;
        this.sessionId = sessionId;
        this.payload = payload;
    }

    @Override
    public void execute() throws ActionException {
        SendRequest request = new SendRequest();
        request.token = sessionId;
        request.payload = payload;
        result = call(queue, "sendMessage", request, MessageData.class);
    }
}

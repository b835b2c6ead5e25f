package ru.telvirix;

/** Asks the queue service for the dialog's last messages. */
public final class LastMessageRequest extends BackgroundTask {
    public String token;
    public String url;

    @Override
    public void execute() throws ActionException {
        SessionRequest request = new SessionRequest();
        request.token = token;
        result = call(url, "lastMessage", request, ResultPair.class);
    }
}

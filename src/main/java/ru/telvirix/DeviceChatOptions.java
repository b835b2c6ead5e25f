package ru.telvirix;

/** ChatOptions for an app that has a device id: the auth request carries it too. */
public final class DeviceChatOptions extends BackgroundTask {
    public String siteId;
    public String apiKey;
    public String authUrl;
    public String token;
    public String deviceId;
    public java.util.ArrayList options;

    @Override
    public void execute() throws ActionException {
        ChatOptions chat = new ChatOptions();
        chat.siteId = siteId;
        chat.apiKey = apiKey;
        chat.authUrl = authUrl;
        chat.token = token;
        chat.options = options;
        VisitorApplication request = chat.createRequest();
        request.deviceId = deviceId;
        result = call(authUrl, "auth", request, LoginResult.class);
    }
}

/*
 * Background task that authenticates a chat visitor. execute builds a Thrift protocol for authUrl,
 * sends the VisitorApplication from createRequest and keeps the reply in chatClient. saveResult
 * stores that reply in a bundle, and restoreResult later hands it to the result listener. Input
 * fields travel by parcel; the reply travels only by bundle.
 */
package ru.telvirix;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public final class ChatOptions extends BackgroundTask {

    public String authUrl;

    public String siteId;

    public String apiKey;

    public String token;

    public ArrayList options;

    public LoginResult chatClient;

    @Override
    public final void saveResult(Bundle bundle) {
        bundle.putSerializable("key_result_obj", chatClient);
    }

    @Override
    public final void restoreResult(Bundle bundle) {
        resultListener.onResult(bundle.get("key_result_obj"));
    }

    @Override
    public final void execute() throws ActionException {
        try {
            String url = authUrl;
            // A null authUrl falls back to a fixed default endpoint.
            ThriftProtocol protocol = url != null
                    ? AppUtils.createProtocol(url)
                    : AppUtils.createProtocol("http://203.0.113.10:10010/");
            // The same protocol object serves as both the input and the output protocol of the
            // client.
            VisitorAuthClient client = new VisitorAuthClient(protocol, protocol);

            chatClient = client.authenticate(createRequest());
        } catch (ThriftProtocolException e) {
            throw new ActionException(e.getMessage());
        }
    }

    public final VisitorApplication createRequest() {
        ArrayList options = this.options;
        // Only a null list gets the default capabilities CHAT, FILES_RECEIVE and QUEUE; an empty
        // but non-null list is sent as empty.
        if (options == null) {
            options = new ArrayList<>();
            options.add(VisitorCapability.CHAT);
            options.add(VisitorCapability.FILES_RECEIVE);
            options.add(VisitorCapability.QUEUE);
        }

        VisitorApplication request = new VisitorApplication();
        // The list is assigned by reference, so later changes to options show up in this request.
        request.capabilities = options;
        request.application = siteId;
        request.key = apiKey;

        String dep = token;
        // A null token leaves the request's own token field untouched.
        if (dep != null) {
            request.token = dep;
        }
        return request;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // Fields are written in order: authUrl, siteId, apiKey, token,
        // options. A reader must use the same order. chatClient is not parceled; it goes through
        // saveResult.
        parcel.writeString(authUrl);
        parcel.writeString(siteId);
        parcel.writeString(apiKey);
        parcel.writeString(token);
        parcel.writeSerializable(options);
    }

    public static final Parcelable.Creator<ChatOptions> CREATOR = new TaskCreator(5);
}

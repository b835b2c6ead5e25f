package ru.telvirix;

import java.io.Serializable;

/** A message sent in the session. */
public final class SendRequest implements Serializable {
    public static final String[] FIELDS = {"token", "payload"};
    public String token;
    public MessagePayload payload;
}

package ru.telvirix;

import java.io.Serializable;

/** A call that needs only the session token. */
public final class SessionRequest implements Serializable {
    public static final String[] FIELDS = {"token"};
    public String token;
}

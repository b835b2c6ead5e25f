package ru.telvirix;

import java.io.Serializable;

/** The auth service's answer: the session token and where each chat service is. */
public final class LoginResult implements Serializable {
    public static final String[] FIELDS = {"token", "services", "options"};
    public String token;
    public java.util.HashMap<QueueType, ServiceAddress> services;
    public java.util.HashMap<String, String> options;
}

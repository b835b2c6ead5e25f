package ru.telvirix;

import java.io.Serializable;

/** What the app tells the auth service: its capabilities, site, key, and a token or device id it already has. */
public final class VisitorApplication implements Serializable {
    public static final String[] FIELDS = {"capabilities", "application", "key", "token", "deviceId"};
    public java.util.ArrayList<VisitorCapability> capabilities;
    public String application;
    public String key;
    public String token;
    public String deviceId;
}

package ru.telvirix;

import java.io.Serializable;

/** A dialog asked for at a destination, with the visitor's device. */
public final class DestinationRequest implements Serializable {
    public static final String[] FIELDS = {"token", "body", "scope"};
    public String token;
    public OriginRequest body;
    public Scope scope;
}

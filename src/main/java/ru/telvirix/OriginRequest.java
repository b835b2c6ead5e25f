package ru.telvirix;

import java.io.Serializable;

/** The destination a dialog is asked for. */
public final class OriginRequest implements Serializable {
    public static final String[] FIELDS = {"origin"};
    public Origin origin;
}

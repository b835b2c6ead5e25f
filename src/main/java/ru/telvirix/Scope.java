package ru.telvirix;

import java.io.Serializable;

/** What the operator is told about the visitor's device. */
public final class Scope implements Serializable {
    public static final String[] FIELDS = {"attributes"};
    public java.util.HashMap<String, String> attributes;
}

package ru.telvirix;

import java.io.Serializable;

/** One chat message: its id and content. */
public final class Message implements Serializable {
    public static final String[] FIELDS = {"id", "payload"};
    public String id;
    public ContentUnion payload;
}

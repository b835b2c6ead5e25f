package ru.telvirix;

import java.io.Serializable;

/** A message as the service took it: the id it gave and its content. */
public final class MessageData implements Serializable {
    public static final String[] FIELDS = {"id", "payload"};
    public String id;
    public ContentUnion payload;
}

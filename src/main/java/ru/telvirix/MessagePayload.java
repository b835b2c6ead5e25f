package ru.telvirix;

import java.io.Serializable;

/** A message to send. */
public final class MessagePayload implements Serializable {
    public static final String[] FIELDS = {"content"};
    public ContentUnion content;

    /**
     * With no argument, content stays null until it is set.
     */
    public MessagePayload() {
    }

    /**
     * Wraps the content to send as the message's only field.
     */
    public MessagePayload(ContentUnion content) {
        this.content = content;
    }
}

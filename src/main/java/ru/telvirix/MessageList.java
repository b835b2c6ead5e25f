/*
 * One page of messages as the history call decodes it; FIELDS names its single field.
 */
package ru.telvirix;

import java.io.Serializable;

/** A page of messages. */
public final class MessageList implements Serializable {
    public static final String[] FIELDS = {"items"};
    public java.util.ArrayList<Message> items;
}

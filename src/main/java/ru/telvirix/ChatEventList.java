package ru.telvirix;

import java.io.Serializable;

/** The events waiting for the visitor. */
public final class ChatEventList implements Serializable {
    public static final String[] FIELDS = {"events"};
    public java.util.ArrayList<ChatEvent> events;
}

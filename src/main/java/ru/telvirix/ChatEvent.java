package ru.telvirix;

import java.io.Serializable;

/** An event the notification service pushes: a message, a file, typing, or a dialog state. */
public final class ChatEvent implements Serializable {
    public static final String[] FIELDS = {"type", "message", "state"};
    public String type;
    public Message message;
    public String state;
}

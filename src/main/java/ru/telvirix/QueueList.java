package ru.telvirix;

import java.io.Serializable;

/** The queues the visitor can ask in. */
public final class QueueList implements Serializable {
    public static final String[] FIELDS = {"queues"};
    public java.util.ArrayList<String> queues;
}

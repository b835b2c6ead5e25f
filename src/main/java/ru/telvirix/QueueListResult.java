package ru.telvirix;

import java.util.ArrayList;

/** What init answers: the queues the visitor can ask in. */
public final class QueueListResult {
    public ArrayList queues;
}

package ru.telvirix;

import java.io.Serializable;

/** The last messages of a dialog: the operator's and the visitor's, each optional. */
public final class ResultPair implements Serializable {
    public static final String[] FIELDS = {"first", "second"};
    public Message first;
    public Message second;

    public boolean hasFirst() {
        return first != null;
    }

    public boolean hasSecond() {
        return second != null;
    }
}

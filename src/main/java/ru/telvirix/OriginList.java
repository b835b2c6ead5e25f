package ru.telvirix;

import java.io.Serializable;

/** The destinations a dialog can go to. */
public final class OriginList implements Serializable {
    public static final String[] FIELDS = {"origins"};
    public java.util.ArrayList<Origin> origins;
}

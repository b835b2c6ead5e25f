package ru.telvirix;

import java.io.Serializable;

/** A destination of a dialog (a department). */
public final class Origin implements Serializable {
    public static final String[] FIELDS = {"id", "name"};
    public String id;
    public String name;
}

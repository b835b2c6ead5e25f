package ru.telvirix;

import java.io.Serializable;

/** The visitor as the operators see them. */
public final class Person implements Serializable {
    public static final String[] FIELDS = {"name"};
    public String name;
}

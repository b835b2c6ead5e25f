package ru.telvirix;

/** One line of an amount box. */
public final class ControlItem {
    public String value;
}

package ru.telvirix;

/** The kind of an intermediate Samsung Pay request; the plugin's requests have none. */
public enum RequestType {
    NONE
}

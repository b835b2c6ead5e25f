package ru.telvirix;

/** Which content a message holds. */
public enum ContentField {
    TEXT,
    FILE
}

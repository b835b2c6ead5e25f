package ru.telvirix;

/** What the app can do in a chat. */
public enum VisitorCapability {
    CHAT,
    FILES_RECEIVE,
    QUEUE
}

package ru.telvirix;

/** Hears the chat's pushed events. */
public interface NotificationListener {
    void onMessage(Object message);

    void onFile(Object file);

    void onTyping(Object typing);

    void onDialogState(Object state);
}

package ru.telvirix;

/** A chat operation that failed; its message goes to the handler. */
public class ActionException extends Exception {
    public ActionException(String message) {
        super(message);
    }
}

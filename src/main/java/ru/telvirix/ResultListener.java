package ru.telvirix;

/** Told an operation's result as it is restored on the main thread. */
public interface ResultListener {
    void onResult(Object result);
}

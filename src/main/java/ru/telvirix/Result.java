/*
 * failureOf returns the exception inside a Failure, and null for any other value, including null.
 */
package ru.telvirix;

import java.io.Serializable;

public abstract class Result implements Serializable {
    public static final Throwable failureOf(Object exception) {
        return exception instanceof Failure ? ((Failure) exception).exception : null;
    }
}

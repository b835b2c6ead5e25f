/*
 * Declares a concrete subclass of SessionBase that adds no members of its own.
 */
package ru.telvirix;

public class DefaultSessionBase extends SessionBase {
}

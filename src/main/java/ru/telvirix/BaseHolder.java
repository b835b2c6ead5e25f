/*
 * Abstract subclass of Holder that adds no members of its own.
 */
package ru.telvirix;

public abstract class BaseHolder extends Holder {
}

/*
 * Declares an empty abstract subtype of BaseRecord; it adds no fields or methods.
 */
package ru.telvirix;

public abstract class AbstractHolder extends BaseRecord {
}

/*
 * Gives AbstractTask an abstract subclass that adds no members of its own.
 */
package ru.telvirix;

public abstract class BaseTask extends AbstractTask {
}

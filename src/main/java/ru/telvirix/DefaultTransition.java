/*
 * Final subclass of DefaultSessionBase that adds no members.
 */
package ru.telvirix;

public final class DefaultTransition extends DefaultSessionBase {
}

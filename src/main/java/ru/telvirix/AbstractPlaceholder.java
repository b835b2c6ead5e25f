/*
 * An empty abstract class; it declares no state, methods or constructors.
 */
package ru.telvirix;

public abstract class AbstractPlaceholder
{

}

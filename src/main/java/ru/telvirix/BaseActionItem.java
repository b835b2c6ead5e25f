/*
 * Abstract subclass of BaseMenuItem that declares no members of its own.
 */
package ru.telvirix;

public abstract class BaseActionItem extends BaseMenuItem {
}

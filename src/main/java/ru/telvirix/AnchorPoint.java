/*
 * Lists nine anchor positions, with NONE meaning no anchor.
 */
package ru.telvirix;

public enum AnchorPoint {
    NONE,
    LEFT,
    TOP,
    RIGHT,
    BOTTOM,
    BASELINE,
    CENTER,
    CENTER_X,
    CENTER_Y
}

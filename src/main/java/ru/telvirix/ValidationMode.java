/*
 * Two modes, RELAXED and STRICT; their declaration order sets their ordinals and their compareTo
 * order.
 */
package ru.telvirix;

public enum ValidationMode {
    RELAXED, STRICT
}

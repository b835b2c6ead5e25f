/*
 * Holds a label and a value along with an offset and a limit. The two-argument constructor fixes
 * the limit at 3 and the offset at 4, and the three-argument one takes the limit and sets the
 * offset to -1.
 */
package ru.telvirix;

public final class TextStyle {
    public final String label;
    public final int value;
    public final int offset;
    public final int limit;

    public TextStyle(String label, int value) {
        this.limit = 3;
        this.offset = 4;
        this.label = label;
        this.value = value;
    }

    public TextStyle(String label, int value, int limit) {
        this.offset = -1;
        this.label = label;
        this.value = value;
        this.limit = limit;
    }
}

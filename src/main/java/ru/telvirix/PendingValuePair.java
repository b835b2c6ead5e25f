/*
 * Holds left/right values and resolves start/end values into them according to the rtl flag.
 * setRelative records start and end and marks the pair relative. It then copies start to left and
 * end to right, or the other way round when rtl is set.
 */
package ru.telvirix;

public final class PendingValuePair {
    public int left;
    public int right;
    public int start;
    public int end;
    public int reservedLeft;
    public int reservedRight;
    public boolean rtl;
    public boolean relative;

    // Integer.MIN_VALUE marks a side that is left unset.
    public final void setRelative(int start, int end) {
        this.start = start;
        this.end = end;
        this.relative = true;
        // Example: with rtl true, setRelative(4, Integer.MIN_VALUE) sets right to 4 and leaves
        // left unchanged.
        if (this.rtl) {
            if (end != Integer.MIN_VALUE) {
                this.left = end;
            }
            if (start != Integer.MIN_VALUE) {
                this.right = start;
                return;
            }
            return;
        }
        if (start != Integer.MIN_VALUE) {
            this.left = start;
        }
        if (end != Integer.MIN_VALUE) {
            this.right = end;
        }
    }
}

/*
 * Computes an alpha value at a given time for a fade that starts at startTime and can switch to a
 * fade-out phase at fadeOutStart.
 */
package ru.telvirix;

public final class AlphaTransition {
    public int mode;
    public long startTime;
    public int fadeOutDuration;
    public int fadeInDuration;
    public float startAlpha;
    public float targetAlpha;
    public long fadeOutStart;
    public long lastUpdate;
    public float currentAlpha;

    public final float getAlpha(long origTime) {
        long currentTime = origTime - this.startTime;
        if (origTime < this.startTime) {
            return 0.0f;
        }
        long fadeOutStart = this.fadeOutStart;
        // A negative fadeOutStart disables this branch. Progress is clamped to 0..1; with
        // targetAlpha 0.25, halfway gives 0.5*0.25+0.75 = 0.875.
        if (fadeOutStart >= 0 && origTime >= fadeOutStart) {
            float f = 1;
            float progress = RangeUtils.clamp(((float) (origTime - fadeOutStart)) / this.fadeOutDuration, 0.0f, f);
            float f2 = this.targetAlpha;
            return (progress * f2) + (f - f2);
        }
        // Elapsed time over fadeInDuration, clamped to 0..1 and halved, so this branch returns at
        // most 0.5.
        return 0.5f * RangeUtils.clamp(((float) currentTime) / this.fadeInDuration, 0.0f, 1.0f);
    }
}

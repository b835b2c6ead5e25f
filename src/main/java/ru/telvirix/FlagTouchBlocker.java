package ru.telvirix;

import android.view.MotionEvent;
import android.view.View;

public final class FlagTouchBlocker implements View.OnTouchListener {
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Bit 1 is FLAG_WINDOW_IS_OBSCURED; returning true consumes obscured touches.
        return (event.getFlags() & 1) != 0;
    }
}

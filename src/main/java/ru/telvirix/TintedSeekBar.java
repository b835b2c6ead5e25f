/*
 * A SeekBar with the appcompat seekBarStyle that hands tick-mark work to a SeekBarHelper. The
 * helper loads attributes during construction, follows the view's drawable state and its jumps,
 * and paints tick marks during onDraw.
 */
package ru.telvirix;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.SeekBar;

import androidx.appcompat.R;

public final class TintedSeekBar extends SeekBar {
    public final SeekBarHelper helper;

    public TintedSeekBar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, R.attr.seekBarStyle);
        ThemeChecker.verifyTheme(this, getContext());
        SeekBarHelper helper2 = new SeekBarHelper(this);
        helper = helper2;
        helper2.loadFromAttributes(attributeSet, R.attr.seekBarStyle);
    }

    @Override
    public final void drawableStateChanged() {
        super.drawableStateChanged();
        SeekBarHelper seekBarHelper = helper;
        Drawable drawable = seekBarHelper.tickMark;
        // Only stateful tick marks are updated, and invalidation happens only when setState
        // reports a change, which avoids needless redraws.
        if (drawable != null && drawable.isStateful()) {
            View view = seekBarHelper.view;
            if (drawable.setState(view.getDrawableState())) {
                view.invalidateDrawable(drawable);
            }
        }
    }

    @Override
    public final void jumpDrawablesToCurrentState() {
        super.jumpDrawablesToCurrentState();
        Drawable drawable = helper.tickMark;
        if (drawable != null) {
            drawable.jumpToCurrentState();
        }
    }

    @Override
    public final synchronized void onDraw(Canvas canvas) {
        // Tick marks are drawn after super.onDraw, so they appear on top of the track and thumb.
        super.onDraw(canvas);
        helper.drawTickMarks(canvas);
    }
}

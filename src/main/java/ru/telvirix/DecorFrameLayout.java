/*
 * A content frame that lets an AppCompatDelegate handle key events first and closes its panel when
 * a touch lands outside the frame.
 */
package ru.telvirix;

import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.appcompat.widget.ContentFrameLayout;

public final class DecorFrameLayout extends ContentFrameLayout {

    public final AppCompatDelegate delegate;

    public DecorFrameLayout(AppCompatDelegate appCompatDelegate, ThemedContext themedContext) {
        super(themedContext, null);
        this.delegate = appCompatDelegate;
    }

    @Override // android.view.ViewGroup, android.view.View
    public final boolean dispatchKeyEvent(KeyEvent keyEvent) {
        // The delegate sees each key event first, and the default dispatch runs only when it
        // returns false.
        return this.delegate.dispatchKeyEvent(keyEvent) || super.dispatchKeyEvent(keyEvent);
    }

    @Override // android.view.ViewGroup
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (motionEvent.getAction() == 0) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // A touch down outside the bounds (with a 5px margin) closes the panel
            if (x < -5 || y < -5 || x > getWidth() + 5 || y > getHeight() + 5) {
                AppCompatDelegate appCompatDelegate = this.delegate;
                appCompatDelegate.closePanel(appCompatDelegate.getPanel(0), true);
                return true;
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    @Override // android.view.View
    public final void setBackgroundResource(int resId) {
        setBackgroundDrawable(Intrinsics.getDrawable(getContext(), resId));
    }
}

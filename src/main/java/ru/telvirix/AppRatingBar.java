/*
 * Extends the platform rating bar under AppCompat's rating bar style. A PlatformHelper reads its
 * attributes, and measuring widens the bar to one helper-held bitmap per star.
 */
package ru.telvirix;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RatingBar;

import androidx.appcompat.R;

public final class AppRatingBar extends RatingBar {

    public final PlatformHelper ratingHelper;

    public AppRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.ratingBarStyle);
        ThemeChecker.checkTheme(this, getContext());
        ratingHelper = new PlatformHelper(this);
        ratingHelper.loadFromAttributes(attrs, R.attr.ratingBarStyle);
    }

    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Example: a 24 px tile and 5 stars want 120 px, and an at-most spec of 100 yields 100
        // with the too-small bit set. The height stays as super measured it.
        Bitmap sample = (Bitmap) ratingHelper.secondary;
        if (sample != null) {
            int width = sample.getWidth() * getNumStars();

            int height = getMeasuredHeight();

            setMeasuredDimension(View.resolveSizeAndState(width, widthMeasureSpec, 0), height
            );
        }
    }
}

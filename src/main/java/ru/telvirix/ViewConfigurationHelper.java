/*
 * Static pass-throughs to ViewConfiguration's scaled maximum and minimum fling velocity getters.
 * The three ints are forwarded in order as the input device id, axis and source those overloads
 * take.
 */
package ru.telvirix;

import android.view.ViewConfiguration;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;

public abstract class ViewConfigurationHelper {
    @DoNotInline
    public static int maxFlingVelocity(@NonNull ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMaximumFlingVelocity(i, i2, i3);
    }

    @DoNotInline
    public static int minFlingVelocity(@NonNull ViewConfiguration viewConfiguration, int i, int i2, int i3) {
        return viewConfiguration.getScaledMinimumFlingVelocity(i, i2, i3);
    }
}

/*
 * Forwards fling-velocity queries for a given input device, axis and source to ViewConfiguration,
 * keeping the API 34 calls in separate methods marked DoNotInline.
 */
package ru.telvirix;

import android.view.ViewConfiguration;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;

public abstract class ViewConfigurationHelper {
    /**
     * The three-int ViewConfiguration overloads need API 34. The arguments are passed through in
     * order.
     */
    @DoNotInline
    public static int maxFlingVelocity(@NonNull ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMaximumFlingVelocity(inputDeviceId, axis, source);
    }

    /**
     * Same pass-through as maxFlingVelocity, but returns the scaled minimum velocity for the
     * device, axis and source.
     */
    @DoNotInline
    public static int minFlingVelocity(@NonNull ViewConfiguration viewConfiguration, int inputDeviceId, int axis, int source) {
        return viewConfiguration.getScaledMinimumFlingVelocity(inputDeviceId, axis, source);
    }
}

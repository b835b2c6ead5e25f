/*
 * Bridges the platform insets callback to a compat listener: each WindowInsets is converted to
 * PolicyConfig, passed to the wrapped listener with the callback's view, and the listener's result
 * converted back. Below API 30 the raw insets are first dispatched to the wrapped view, and
 * lastInsets is compared to catch repeated insets.
 */
package ru.telvirix;

import android.os.Build;
import android.view.View;
import android.view.WindowInsets;

import androidx.core.view.OnApplyWindowInsetsListener;

import java.util.WeakHashMap;

public final class InsetsListenerWrapper implements View.OnApplyWindowInsetsListener {
    public final View view;
    public final OnApplyWindowInsetsListener listener;
    public PolicyConfig lastInsets;

    public InsetsListenerWrapper(View view, OnApplyWindowInsetsListener listener) {
        this.view = view;
        this.listener = listener;
        this.lastInsets = null;
    }

    @Override
    public WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        PolicyConfig compatInsets = PolicyConfig.fromWindowInsets(insets, view);

        if (Build.VERSION.SDK_INT < 30) {
            InsetsDispatcher.dispatch(insets, this.view);
            // Repeated insets below API 30 go straight to the listener, leaving lastInsets
            // unchanged and skipping the requestApplyInsets call further down.
            if (compatInsets.equals(this.lastInsets)) {
                return listener.onApplyWindowInsets(view, compatInsets).toWindowInsets();
            }
        }
        this.lastInsets = compatInsets;
        PolicyConfig result =
                listener.onApplyWindowInsets(view, compatInsets);
        if (Build.VERSION.SDK_INT >= 30) {
            return result.toWindowInsets();
        } else {
            // reading the shared map makes sure the view state class is loaded
            WeakHashMap viewMap = ViewCompatState.viewMap;
            // Reached only below API 30 when the insets differ from the previous call, after the
            // listener has seen them.
            ViewInsetsHelper.requestApplyInsets(view);
            return result.toWindowInsets();
        }
    }
}

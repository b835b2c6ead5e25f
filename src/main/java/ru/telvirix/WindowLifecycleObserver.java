package ru.telvirix;

import android.view.View;
import android.view.Window;

import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class WindowLifecycleObserver implements LifecycleEventObserver {
    public final int kind;
    public final androidx.fragment.app.q activity;

    public WindowLifecycleObserver(androidx.fragment.app.q activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void c(LifecycleOwner lifecycleOwner, LifecycleEvent event) {
        switch (kind) {
            case 0: {
                if (event == LifecycleEvent.ON_STOP) {
                    Window window = this.activity.getWindow();
                    View view;
                    // Both the window and its decor view can be null before the window is created;
                    // nothing is cancelled then.
                    if (window != null) {
                        view = window.peekDecorView();
                    } else {
                        view = null;
                    }
                    if (view != null) {
                        view.cancelPendingInputEvents();
                    }
                }
                return;
            }

            default: {
                androidx.activity.c activity = this.activity;
                activity.ensureViewModelStore();
                activity.getLifecycle().b(this);
            }
        }
    }
}

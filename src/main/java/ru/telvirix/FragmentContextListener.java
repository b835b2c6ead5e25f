/*
 * Listener holding a fragment reference. When notified, it ignores the component it receives and
 * calls the static androidx.activity.c.a with that fragment.
 */
package ru.telvirix;

import androidx.activity.contextaware.OnContextAvailableListener;

public final class FragmentContextListener implements OnContextAvailableListener {
    public final androidx.fragment.app.q fragment;

    public FragmentContextListener(androidx.fragment.app.q fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(androidx.activity.c component) {
        androidx.activity.c.a(fragment);
    }
}

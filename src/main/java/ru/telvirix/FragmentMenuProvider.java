/*
 * Adapts the stored object to MenuProvider by forwarding each of the four callbacks to a method on
 * it. The menu, inflater or item is passed through unchanged, and the item callback returns
 * whatever that object returns.
 */
package ru.telvirix;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.core.view.MenuProvider;
import androidx.fragment.app.w;

public final class FragmentMenuProvider implements MenuProvider {

    public final w fragment;

    public FragmentMenuProvider(w fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void c(Menu menu, MenuInflater menuInflater) {
        fragment.j(menu, menuInflater);
    }

    @Override
    public final boolean a(MenuItem menuItem) {
        return fragment.o(menuItem);
    }

    @Override
    public final void b(Menu menu) {
        fragment.p(menu);
    }

    @Override
    public final void d(Menu menu) {
        fragment.s(menu);
    }
}

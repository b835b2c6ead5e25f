/*
 * Passes every child attach event it receives on to the held fragment object by calling its
 * onAttachFragment with the attached child.
 */
package ru.telvirix;

import androidx.fragment.app.FragmentOnAttachListener;

public final class FragmentAttachListener implements FragmentOnAttachListener {
    public final androidx.fragment.app.l fragment;

    public FragmentAttachListener(androidx.fragment.app.l fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void a(androidx.fragment.app.l childFragment) {
        fragment.onAttachFragment(childFragment);
    }
}

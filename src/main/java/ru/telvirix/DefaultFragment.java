/*
 * An empty final subclass of w that declares no members of its own.
 */
package ru.telvirix;

import androidx.fragment.app.w;

public final class DefaultFragment extends w {
}

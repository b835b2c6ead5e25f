package ru.telvirix;

import android.content.res.Resources;
import android.widget.ThemedSpinnerAdapter;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Objects;

/**
 * Applies a drop-down theme to a {@link ThemedSpinnerAdapter} only when it differs from the current one.
 */
public abstract class SpinnerThemeHelper {
    @DoNotInline
    public static void applyDropDownViewTheme(
            @NonNull ThemedSpinnerAdapter adapter, @Nullable Resources.Theme theme) {
        // Objects.equals treats two nulls as equal, so clearing an already-null theme calls no
        // setter.
        if (!Objects.equals(adapter.getDropDownViewTheme(), theme)) {
            adapter.setDropDownViewTheme(theme);
        }
    }
}

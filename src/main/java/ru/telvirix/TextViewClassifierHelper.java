/*
 * Looks up the TextClassifier for a TextView through the TextClassificationManager service of the
 * view's context, falling back to TextClassifier.NO_OP when no manager is available.
 */
package ru.telvirix;

import android.view.textclassifier.TextClassificationManager;
import android.view.textclassifier.TextClassifier;
import android.widget.TextView;

import androidx.annotation.DoNotInline;
import androidx.annotation.NonNull;

/**
 * Utility methods for accessing {@link android.view.textclassifier.TextClassifier}.
 */
public abstract class TextViewClassifierHelper {

    @DoNotInline
    @NonNull
    public static TextClassifier getTextClassifier(@NonNull final TextView textView) {
        final TextClassificationManager tcm =
                textView
                        .getContext()
                        .getSystemService(TextClassificationManager.class);
        // getSystemService returns null when the service is absent; NO_OP is returned then instead
        // of null.
        return tcm != null ? tcm.getTextClassifier() : TextClassifier.NO_OP;
    }

}

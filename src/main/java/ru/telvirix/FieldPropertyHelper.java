/*
 * Adds an int tag property to Firebase encoder field descriptors, then builds each one. The
 * property comes from a zzct or a zzay object, filled with zza(tag) and read with zzb().
 */
package ru.telvirix;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_vision_text_common.zzct;
import com.google.firebase.encoders.FieldDescriptor;

public abstract class FieldPropertyHelper {

    /** Builds the current descriptor with an int tag property and starts a builder for the named field. */
    public static FieldDescriptor.Builder withNamedIntProperty(int tag, FieldDescriptor.Builder builder, String fieldName) {
        zzct property = new zzct();
        property.zza(tag);
        builder.withProperty(property.zzb()).build();
        // Returns a new builder for fieldName, so the caller can go straight on to the next field.
        return FieldDescriptor.builder(fieldName);
    }

    /**
     * Works like withZctIntProperty, but takes the property from zzay.
     */
    public static void withZayIntProperty(int tag, FieldDescriptor.Builder builder) {
        zzay property = new zzay();
        property.zza(tag);
        builder.withProperty(property.zzb()).build();
    }

    /**
     * Builds the given builder without starting another, unlike withNamedIntProperty.
     */
    public static void withZctIntProperty(int tag, FieldDescriptor.Builder builder) {
        zzct property = new zzct();
        property.zza(tag);
        builder.withProperty(property.zzb()).build();
    }
}

/*
 * Attaches an int-tagged property, made by a zzct or zzay helper, to a Firebase FieldDescriptor
 * builder and builds it; withNamedIntProperty also returns a fresh builder for the next field
 * name, so callers can chain field definitions.
 */
package ru.telvirix;

import com.google.android.gms.internal.mlkit_common.zzay;
import com.google.android.gms.internal.mlkit_vision_text_common.zzct;
import com.google.firebase.encoders.FieldDescriptor;

public abstract class FieldPropertyHelper {

    /** Builds the current descriptor with an int tag property and starts a builder for the named field. */
    public static FieldDescriptor.Builder withNamedIntProperty(int i, FieldDescriptor.Builder builder, String str) {
        zzct property = new zzct();
        property.zza(i);
        builder.withProperty(property.zzb()).build();
        // The returned builder is new and separate from the one passed in, ready for the next
        // field.
        return FieldDescriptor.builder(str);
    }

    /**
     * Same steps as withZctIntProperty, but with the zzay property type.
     */
    public static void withZayIntProperty(int i, FieldDescriptor.Builder builder) {
        zzay property = new zzay();
        property.zza(i);
        builder.withProperty(property.zzb()).build();
    }

    public static void withZctIntProperty(int i, FieldDescriptor.Builder builder) {
        zzct property = new zzct();
        property.zza(i);
        builder.withProperty(property.zzb()).build();
    }
}

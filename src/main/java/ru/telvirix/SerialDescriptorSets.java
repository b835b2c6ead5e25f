/*
 * Builds an insertion-ordered set of four inline serializers' descriptors once, and tests
 * membership in it.
 */
package ru.telvirix;

import java.util.LinkedHashSet;

import kotlin.collections.MapsKt;
import kotlinx.serialization.descriptors.SerialDescriptor;

public abstract class SerialDescriptorSets {
    public static final LinkedHashSet descriptorSet;

    static {
        SerialDescriptor[] descriptors = {FirstInlineSerializer.descriptor, SecondInlineSerializer.descriptor,
                ThirdInlineSerializer.descriptor, FourthInlineSerializer.descriptor};
        // mapCapacity sizes the backing map so four entries fit without a resize.
        LinkedHashSet set = new LinkedHashSet<>(MapsKt.mapCapacity(4));
        for (int i = 0; i < 4; i++) {
            set.add(descriptors[i]);
        }
        descriptorSet = set;
    }

    public static final boolean isKnownDescriptor(SerialDescriptor descriptor) {
        // h() is checked first; when it returns false, membership is not consulted.
        return descriptor.h() && descriptorSet.contains(descriptor);
    }
}

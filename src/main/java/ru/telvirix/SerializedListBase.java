/*
 * Base serializer for collection-like values. serialize writes every element with the element
 * serializer inside one structure, and readElement decodes elements back into a builder through
 * setElement. Subclasses provide collectionSize, collectionIterator and setElement.
 */
package ru.telvirix;

import java.util.Iterator;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Encoder;

public abstract class SerializedListBase extends BaseSerializer {
    public final KSerializer serializer;

    public SerializedListBase(KSerializer kSerializer) {
        this.serializer = kSerializer;
    }

    @Override // kotlinx.serialization.KSerializer
    public void serialize(Encoder encoder, Object obj) {
        // size alone bounds the loop, so the iterator must yield at least size elements. Each
        // element is written at its position i in the descriptor.
        int size = collectionSize(obj);
        SerialDescriptor descriptor = getDescriptor();
        CompositeEncoder compositeEncoder = ((ComposeEncoder) encoder).beginStructure(descriptor);
        Iterator it = collectionIterator(obj);
        for (int i = 0; i < size; i++) {
            compositeEncoder.w(getDescriptor(), i, this.serializer, it.next());
        }
        // a(descriptor) closes the structure that beginStructure opened.
        compositeEncoder.a(descriptor);
    }

    public abstract void setElement(int index, Object builder, Object element);

    @Override
    public void readElement(CompositeDecoder compositeDecoder, int i, Object obj, boolean z) {
        // Decodes element i with no previous value and passes it to setElement together with the
        // builder. The flag z is not used.
        setElement(i, obj, compositeDecoder.n(getDescriptor(), i, this.serializer, null));
    }
}

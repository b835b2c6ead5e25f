/*
 * Singleton KSerializer for EmptyValue that delegates its descriptor, encoding and decoding to a
 * ValueSerializerImpl. deserialize lets the delegate consume the input, discards its result and
 * returns EmptyValue.INSTANCE.
 */
package ru.telvirix;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

public final class ValueSerializer implements KSerializer {
    public static final ValueSerializer instance = new ValueSerializer();

    public final ValueSerializerImpl delegate = new ValueSerializerImpl();

    @Override // kotlinx.serialization.KSerializer
    public final SerialDescriptor getDescriptor() {
        return this.delegate.getDescriptor();
    }

    @Override // kotlinx.serialization.KSerializer
    public final Object deserialize(Decoder decoder) {
        // The delegate still reads from the decoder so the input is consumed, even though its
        // result is not used.
        this.delegate.deserialize(decoder);
        return EmptyValue.INSTANCE;
    }

    @Override // kotlinx.serialization.KSerializer
    public final void serialize(Encoder encoder, Object obj) {
        // Any other type fails the cast, and a null value is rejected by checkNotNullParameter
        // before the delegate is called.
        EmptyValue emptyValue = (EmptyValue) obj;
        Intrinsics.checkNotNullParameter(emptyValue, "value");
        this.delegate.serialize(encoder, emptyValue);
    }
}

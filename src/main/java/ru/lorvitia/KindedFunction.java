/*
 * Single-argument function whose behavior is fixed by kind, using target as context: 0 prints an
 * element, and 1 ignores its input and returns EmptyValue.INSTANCE. Kinds 2 and 3 turn an element
 * index into "name: serialName" from a descriptor, and any other kind expands a replacement string
 * against a match result.
 */
package ru.lorvitia;

import kotlin.jvm.functions.Function1;

public final class KindedFunction extends Initializer implements Function1
{
    public final int kind;
    public final Object target;
    
    public KindedFunction(final Object o, final int kind) {
        super(1);
        this.kind = kind;
        this.target = o;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (this.kind) {
            default: {
                return StringSearch.expandReplacement((String)this.target, (MatchResult)o);
            }
            case 3: {
                final int intValue = ((Number)o).intValue();
                return ((ElementDescriptors)this.target).names[intValue] + ": " + ((ElementDescriptors)this.target).descriptors[intValue].getSerialName();
            }
            case 2: {
                final int intValue = ((Number)o).intValue();
                return ((PluginGeneratedSerialDescriptor)this.target).names[intValue] + ": " + ((PluginGeneratedSerialDescriptor)this.target).getElementDescriptor(intValue).getSerialName();
            }
            case 1: {
                return EmptyValue.INSTANCE;
            }
            case 0: {
                // The identity check prints a collection that contains itself as a marker instead
                // of recursing into it.
                return (o == this.target) ? "(this Collection)" : String.valueOf(o);
            }
        }
    }
}

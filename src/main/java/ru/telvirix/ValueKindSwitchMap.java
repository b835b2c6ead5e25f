/*
 * Builds a lookup from ValueKind ordinals to case numbers 1 to 3 for switch statements; other
 * kinds stay 0.
 */
package ru.telvirix;

public abstract class ValueKindSwitchMap
{
    public static final int[] $SwitchMap$ru$cbdc$ValueKind;

    static {
        int[] map = new int[ValueKind.values().length];

        try {
            map[ValueKind.LIST.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }

        try {
            map[ValueKind.MAP.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }

        try {
            map[ValueKind.POLY_OBJ.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }

        // The array is assigned to the field only after all entries are filled, each guarded
        // against a missing constant.
        $SwitchMap$ru$cbdc$ValueKind = map;
    }
}

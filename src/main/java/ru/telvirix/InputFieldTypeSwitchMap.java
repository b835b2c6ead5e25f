/*
 * Maps each InputFieldType ordinal to a case number from 1 to 4 so a switch can branch on the
 * enum; ordinals not listed stay 0.
 */
package ru.telvirix;

public abstract class InputFieldTypeSwitchMap
{
    public static final int[] $SwitchMap$ru$cbdc$InputFieldType = new int[InputFieldType.values().length];

    static {
        // Each entry has its own try, so a constant missing from the enum at run time
        // (NoSuchFieldError) leaves only that slot at 0 instead of failing class initialization.
        try {
            $SwitchMap$ru$cbdc$InputFieldType[InputFieldType.PLAINTEXT.ordinal()] = 1;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }

        try {
            $SwitchMap$ru$cbdc$InputFieldType[InputFieldType.AMOUNTBOX.ordinal()] = 2;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }

        try {
            $SwitchMap$ru$cbdc$InputFieldType[InputFieldType.ADDRESS.ordinal()] = 3;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }

        try {
            $SwitchMap$ru$cbdc$InputFieldType[InputFieldType.SPINNER.ordinal()] = 4;
        }
        catch (NoSuchFieldError noSuchFieldError) {
        }
    }
}

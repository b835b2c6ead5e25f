/*
 * Builds a table once at class load from each LazyMode ordinal to a case number starting at 1, for
 * switch statements over LazyMode.
 */
package ru.telvirix;

// Maps LazyMode ordinals to switch case indices.
public abstract class LazyModeSwitchMap {
    public static final int[] $SwitchMap$ru$cbdc$LazyMode;

    static {
        int[] indices = new int[LazyMode.values().length];
        // Each slot is guarded, so a constant that is absent at run time leaves its slot at 0
        // instead of failing class initialization.
        try {
            indices[LazyMode.SYNCHRONIZED.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indices[LazyMode.PUBLICATION.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            indices[LazyMode.NONE.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        $SwitchMap$ru$cbdc$LazyMode = indices;
    }
}

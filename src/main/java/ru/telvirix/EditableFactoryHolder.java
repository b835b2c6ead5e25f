/*
 * Makes a ClassAwareEditable from the static editableClass when it is set, and otherwise returns
 * the platform factory's default editable.
 */
package ru.telvirix;

import android.text.Editable;

public final class EditableFactoryHolder extends Editable.Factory {
    public static volatile EditableFactoryHolder instance;
    public static Class editableClass;
    public static final Object lock = new Object();

    @Override
    public final Editable newEditable(CharSequence source) {
        // It is read once into a local, so the null check and the constructor both see the same
        // class.
        Class clazz = editableClass;
        if (clazz != null) {
            return new ClassAwareEditable(clazz, source);
        }
        return super.newEditable(source);
    }
}

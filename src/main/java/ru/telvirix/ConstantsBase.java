/*
 * Holds a single constant, DEFAULT_FLAGS, which the static initializer sets to 0.
 */
package ru.telvirix;

public abstract class ConstantsBase extends AppResources 
{

    public static final int DEFAULT_FLAGS;

    static {
        DEFAULT_FLAGS = 0;
    }
}

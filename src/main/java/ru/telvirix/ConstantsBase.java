/*
 * Abstract base that adds a zero default flags constant to AppResources.
 */
package ru.telvirix;

public abstract class ConstantsBase extends AppResources 
{
    public static final int DEFAULT_FLAGS = 0;
}

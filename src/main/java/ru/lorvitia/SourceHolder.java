/*
 * Immutable holder for one Source reference set at construction.
 */
package ru.lorvitia;

public final class SourceHolder
{
    public final Source source;
    
    public SourceHolder(final Source source) {
        super();
        this.source = source;
    }
}

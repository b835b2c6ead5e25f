/*
 * Combines a RecordSource with a RecordFilter as a Kotlin Sequence; each iterator() call returns a
 * new RecordIterator built on this sequence.
 */
package ru.telvirix;

import java.util.Iterator;

import kotlin.sequences.Sequence;

public final class RecordSequence implements Sequence {
    public final RecordSource source;
    public final RecordFilter filter;

    @Override
    public final Iterator iterator() {
        return (Iterator) (new RecordIterator(this));
    }

    public RecordSequence(RecordSource source, RecordFilter filter) {
        this.source = source;
        this.filter = filter;
    }
}

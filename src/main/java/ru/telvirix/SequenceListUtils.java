/*
 * Drains a Kotlin Sequence into a List whose shape depends on the element count. No elements give
 * the shared EmptyList, exactly one gives ListFactory.listOf, and more give a new ArrayList.
 */
package ru.telvirix;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.sequences.Sequence;

public abstract class SequenceListUtils extends SequenceBase {

    public static List toList(Sequence sequence) {
        Iterator it = sequence.iterator();
        if (!it.hasNext()) {
            return EmptyList.INSTANCE;
        }
        Object next = it.next();
        // A second hasNext tells one element from several before any list is allocated. The
        // sequence's iterator is requested only once.
        if (!it.hasNext()) {
            return ListFactory.listOf(next);
        }
        ArrayList arrayList = new ArrayList();
        arrayList.add(next);
        while (it.hasNext()) {
            arrayList.add(it.next());
        }
        return arrayList;
    }
}

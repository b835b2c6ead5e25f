/*
 * Keeps a set in two parallel arrays: hashes, kept in ascending order over the first size slots,
 * and array, which holds the element whose hash sits at the same index. A lookup binary-searches
 * the hash, then scans neighbours with the same hash for an equal element; a miss returns the
 * complement of the insertion point, and add and removeAt shift both arrays together to keep the
 * order. A null element is stored with hash 0 and found by indexOfNull. Freed arrays of length 4
 * and 8 go into static pools shared by every instance and guarded by the class lock, and
 * allocArrays draws from those pools. Iteration is handed to a lazily built SetCollectionsHelper
 * key-set view.
 */
package ru.telvirix;

import java.lang.reflect.Array;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

public final class HashArraySet implements Collection, Set {
    /**
     * Head of a chain of spare length-4 arrays: slot 0 of each points to the next spare and slot 1
     * holds its matching hashes array, and baseCacheSize counts the chain.
     */
    public static Object[] baseCache;
    public static int baseCacheSize;
    /**
     * The same chain for length-8 arrays, counted by twiceBaseCacheSize.
     */
    public static Object[] twiceBaseCache;
    public static int twiceBaseCacheSize;
    /**
     * Shared empty arrays used for capacity 0 and after clearing, so an empty set allocates
     * nothing; freeArrays ignores them because their length is 0.
     */
    public static final int[] EMPTY_HASHES = new int[0];
    public static final Object[] EMPTY_OBJECTS = new Object[0];
    /**
     * Created on the first iterator() call and reused after that.
     */
    public SetCollectionsHelper collections;
    public int[] hashes;
    public Object[] array;
    /**
     * Number of live entries; slots at and above size are unused.
     */
    public int size;

    /**
     * Capacity 0 uses the shared empty arrays; any other capacity goes through allocArrays, which
     * can reuse a pooled array for 4 or 8.
     */
    public HashArraySet(int capacity) {
        if (capacity == 0) {
            this.hashes = EMPTY_HASHES;
            this.array = EMPTY_OBJECTS;
        } else {
            allocArrays(capacity);
        }
        this.size = 0;
    }

    // Keeps up to ten spare arrays of length 4 and of length 8 for reuse.
    public static void freeArrays(int[] oldHashes, Object[] oldArray, int oldSize) {
        int length = oldHashes.length;
        if (length == 8) {
            // The lock is on the class because the pools are static and shared by every set and
            // thread.
            synchronized (HashArraySet.class) {
                if (twiceBaseCacheSize < 10) {
                    oldArray[0] = twiceBaseCache;
                    oldArray[1] = oldHashes;
                    // Slots 0 and 1 were just overwritten with the chain link and the hashes, so
                    // only slots 2 through oldSize-1 are cleared, and the pooled array keeps no
                    // stored elements. Arrays of other lengths are not pooled and are left for the
                    // garbage collector.
                    for (int index = oldSize - 1; index >= 2; index--) {
                        oldArray[index] = null;
                    }
                    twiceBaseCache = oldArray;
                    twiceBaseCacheSize++;
                }
            }
        } else if (length == 4) {
            synchronized (HashArraySet.class) {
                if (baseCacheSize < 10) {
                    oldArray[0] = baseCache;
                    oldArray[1] = oldHashes;
                    for (int index = oldSize - 1; index >= 2; index--) {
                        oldArray[index] = null;
                    }
                    baseCache = oldArray;
                    baseCacheSize++;
                }
            }
        }
    }

    // Takes cached arrays for sizes 4 and 8 when available, else allocates new ones.
    public final void allocArrays(int capacity) {
        if (capacity == 8) {
            synchronized (HashArraySet.class) {
                // Pops the head of the pool: the array becomes this set's element storage, its
                // slot 0 gives the next head and its slot 1 the matching hashes. Both slots are
                // nulled before use.
                Object[] cached = twiceBaseCache;
                if (cached != null) {
                    this.array = cached;
                    twiceBaseCache = (Object[]) cached[0];
                    this.hashes = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    twiceBaseCacheSize--;
                    return;
                }
            }
        } else if (capacity == 4) {
            synchronized (HashArraySet.class) {
                Object[] cached = baseCache;
                if (cached != null) {
                    this.array = cached;
                    baseCache = (Object[]) cached[0];
                    this.hashes = (int[]) cached[1];
                    cached[1] = null;
                    cached[0] = null;
                    baseCacheSize--;
                    return;
                }
            }
        }
        // Reached for every capacity except 4 and 8, and also for those two when their pool is
        // empty.
        this.hashes = new int[capacity];
        this.array = new Object[capacity];
    }

    // Returns the index of the key, or the bitwise complement of the insertion point.
    public final int indexOfKey(int hash, Object key) {
        int currentSize = this.size;
        if (currentSize == 0) {
            return -1;
        }
        // A negative result is passed back unchanged, and add treats it as the complement of the
        // insertion point.
        int found = ArrayUtils.binarySearch(this.hashes, currentSize, hash);
        if (found < 0) {
            return found;
        }
        if (key.equals(this.array[found])) {
            return found;
        }
        // Several elements can share a hash, so the search scans forward and then backward through
        // the run of equal hashes. On a miss it returns ~end, just past the run. Example: hashes
        // [3,5,5,9] and a new key with hash 5 that matches neither element give end 3 and a return
        // of -4, so add inserts at 3 and the order stays sorted.
        int end = found + 1;
        while (end < currentSize && this.hashes[end] == hash) {
            if (key.equals(this.array[end])) {
                return end;
            }
            end++;
        }
        for (int before = found - 1; before >= 0 && this.hashes[before] == hash; before--) {
            if (key.equals(this.array[before])) {
                return before;
            }
        }
        return ~end;
    }

    @Override
    public final boolean removeAll(Collection collection) {
        boolean changed = false;
        // Each element is removed through indexOf; a duplicate in the argument just returns false
        // the second time.
        for (Object obj : collection) {
            changed |= remove(obj);
        }
        return changed;
    }

    @Override
    public final boolean retainAll(Collection collection) {
        boolean changed = false;
        // Walking from the end means the shift done by removeAt only moves entries that were
        // already checked.
        for (int index = this.size - 1; index >= 0; index--) {
            if (!collection.contains(this.array[index])) {
                removeAt(index);
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public final int size() {
        return this.size;
    }

    @Override
    public final void clear() {
        int currentSize = this.size;
        // Arrays go back to the pool only when the set held something; an empty set already uses
        // the shared empties.
        if (currentSize != 0) {
            freeArrays(this.hashes, this.array, currentSize);
            this.hashes = EMPTY_HASHES;
            this.array = EMPTY_OBJECTS;
            this.size = 0;
        }
    }

    @Override
    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    @Override
    public final boolean containsAll(Collection collection) {
        Iterator it = collection.iterator();
        while (it.hasNext()) {
            if (!contains(it.next())) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final boolean add(Object obj) {
        int index;
        int hash;
        // Null is stored with hash 0 and located by indexOfNull.
        if (obj == null) {
            index = indexOfNull();
            hash = 0;
        } else {
            hash = obj.hashCode();
            index = indexOfKey(hash, obj);
        }
        if (index >= 0) {
            return false;
        }
        int insertAt = ~index;
        int oldSize = this.size;
        int[] oldHashes = this.hashes;
        // When the arrays are full, the new capacity is 4 below size 4, 8 for sizes 4 to 7, and
        // 1.5 times the size from 8 up; for example, size 8 grows to 12 and size 12 grows to 18.
        if (oldSize >= oldHashes.length) {
            int newCapacity = 4;
            if (oldSize >= 8) {
                newCapacity = (oldSize >> 1) + oldSize;
            } else if (oldSize >= 4) {
                newCapacity = 8;
            }
            Object[] oldArray = this.array;
            allocArrays(newCapacity);
            int[] newHashes = this.hashes;
            if (newHashes.length > 0) {
                // The old arrays were full, so copying their whole length copies exactly the live
                // entries before they are handed to freeArrays.
                System.arraycopy(oldHashes, 0, newHashes, 0, oldHashes.length);
                System.arraycopy(oldArray, 0, this.array, 0, oldArray.length);
            }
            freeArrays(oldHashes, oldArray, this.size);
        }
        int currentSize = this.size;
        // Moves the entries from insertAt onward one slot to the right in both arrays, opening a
        // gap at insertAt.
        if (insertAt < currentSize) {
            int[] currentHashes = this.hashes;
            System.arraycopy(currentHashes, insertAt, currentHashes, insertAt + 1, currentSize - insertAt);
            Object[] currentArray = this.array;
            System.arraycopy(currentArray, insertAt, currentArray, insertAt + 1, this.size - insertAt);
        }
        this.hashes[insertAt] = hash;
        this.array[insertAt] = obj;
        this.size++;
        return true;
    }

    @Override
    public final boolean addAll(Collection collection) {
        int currentSize = this.size;
        int required = collection.size() + currentSize;
        int[] oldHashes = this.hashes;
        int length = oldHashes.length;
        boolean changed = false;
        // Sizes the storage up front to the current size plus the collection's size, so the loop
        // below does not regrow even if every element is new. For example, 3 entries plus a
        // 5-element collection calls allocArrays(8), which may come from the pool.
        if (length < required) {
            Object[] oldArray = this.array;
            allocArrays(required);
            int copySize = this.size;
            if (copySize > 0) {
                System.arraycopy(oldHashes, 0, this.hashes, 0, copySize);
                System.arraycopy(oldArray, 0, this.array, 0, this.size);
            }
            freeArrays(oldHashes, oldArray, this.size);
        }
        for (Object obj : collection) {
            changed |= add(obj);
        }
        return changed;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Any Set of the same size that contains every element counts as equal; a
        // ClassCastException or NullPointerException from the other set's contains counts as not
        // equal.
        if (obj instanceof Set) {
            Set set = (Set) obj;
            if (this.size != set.size()) {
                return false;
            }
            for (int index = 0; index < this.size; index++) {
                try {
                    if (!set.contains(this.array[index])) {
                        return false;
                    }
                } catch (ClassCastException | NullPointerException ignored) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds up the stored hashes, with null contributing 0, which is the sum of element hashes
        // that Set.hashCode is defined as.
        int[] currentHashes = this.hashes;
        int currentSize = this.size;
        int result = 0;
        for (int index = 0; index < currentSize; index++) {
            result += currentHashes[index];
        }
        return result;
    }

    public final int indexOf(Object obj) {
        return obj == null ? indexOfNull() : indexOfKey(obj.hashCode(), obj);
    }

    /**
     * Works like indexOfKey with hash 0, but matches by null identity, since non-null elements
     * with hash 0 can share the same run.
     */
    public final int indexOfNull() {
        int currentSize = this.size;
        if (currentSize == 0) {
            return -1;
        }
        int found = ArrayUtils.binarySearch(this.hashes, currentSize, 0);
        if (found < 0) {
            return found;
        }
        if (this.array[found] == null) {
            return found;
        }
        int end = found + 1;
        while (end < currentSize && this.hashes[end] == 0) {
            if (this.array[end] == null) {
                return end;
            }
            end++;
        }
        for (int before = found - 1; before >= 0 && this.hashes[before] == 0; before--) {
            if (this.array[before] == null) {
                return before;
            }
        }
        return ~end;
    }

    @Override
    public final boolean isEmpty() {
        return this.size <= 0;
    }

    @Override
    public final Iterator iterator() {
        // The helper and its key-set view are created once and reused, so every iterator comes
        // from the same CollectionsKeySet.
        if (this.collections == null) {
            this.collections = new SetCollectionsHelper(this, 1);
        }
        CollectionsHelper helper = this.collections;
        if (helper.keySet == null) {
            helper.keySet = new CollectionsKeySet(helper, 1);
        }
        return ((CollectionsKeySet) helper.keySet).iterator();
    }

    @Override
    public final boolean remove(Object obj) {
        int index = indexOf(obj);
        if (index < 0) {
            return false;
        }
        removeAt(index);
        return true;
    }

    @Override
    public final String toString() {
        if (isEmpty()) {
            return "{}";
        }
        // Presizes the builder at 14 characters per element; a set that contains itself prints
        // "(this Set)" instead of recursing.
        StringBuilder sb = new StringBuilder(this.size * 14);
        sb.append('{');
        for (int index = 0; index < this.size; index++) {
            if (index > 0) {
                sb.append(", ");
            }
            Object obj = this.array[index];
            if (obj != this) {
                sb.append(obj);
            } else {
                sb.append("(this Set)");
            }
        }
        sb.append('}');
        return sb.toString();
    }

    @Override
    public final Object[] toArray() {
        int currentSize = this.size;
        Object[] result = new Object[currentSize];
        System.arraycopy(this.array, 0, result, 0, currentSize);
        return result;
    }

    @Override
    public final Object[] toArray(Object[] target) {
        // A target that is too small is replaced by a new array of the same component type; a
        // larger one gets null just after the last element, as Collection.toArray specifies.
        if (target.length < this.size) {
            target = (Object[]) Array.newInstance(target.getClass().getComponentType(), this.size);
        }
        System.arraycopy(this.array, 0, target, 0, this.size);
        int length = target.length;
        int currentSize = this.size;
        if (length > currentSize) {
            target[currentSize] = null;
        }
        return target;
    }

    // Removes the entry at the index, shrinking the storage when it is mostly empty.
    public final void removeAt(int index) {
        Object[] oldArray = this.array;
        Object removed = oldArray[index];
        int oldSize = this.size;
        // Removing the last entry returns the arrays to the pool and falls back to the shared
        // empties.
        if (oldSize <= 1) {
            freeArrays(this.hashes, oldArray, oldSize);
            this.hashes = EMPTY_HASHES;
            this.array = EMPTY_OBJECTS;
            this.size = 0;
            return;
        }
        int[] oldHashes = this.hashes;
        int newCapacity = 8;
        // Entries are shifted in place when the capacity is 8 or less or at least a third is in
        // use. Otherwise the storage shrinks: a capacity of 24 holding 7 shrinks to 8, and a
        // capacity of 36 holding 10 shrinks to 10 + 5 = 15.
        if (oldHashes.length <= 8 || oldSize >= oldHashes.length / 3) {
            int newSize = oldSize - 1;
            this.size = newSize;
            if (index < newSize) {
                int next = index + 1;
                System.arraycopy(oldHashes, next, oldHashes, index, newSize - index);
                Object[] currentArray = this.array;
                System.arraycopy(currentArray, next, currentArray, index, this.size - index);
            }
            // Clears the slot freed by the shift, so the array keeps no reference to the removed
            // element.
            this.array[this.size] = null;
            return;
        }
        if (oldSize > 8) {
            newCapacity = oldSize + (oldSize >> 1);
        }
        allocArrays(newCapacity);
        this.size--;
        // Copies the entries before index and after it into the new arrays, skipping the removed
        // slot, so the hashes stay sorted.
        if (index > 0) {
            System.arraycopy(oldHashes, 0, this.hashes, 0, index);
            System.arraycopy(oldArray, 0, this.array, 0, index);
        }
        int currentSize = this.size;
        if (index < currentSize) {
            int next = index + 1;
            System.arraycopy(oldHashes, next, this.hashes, index, currentSize - index);
            System.arraycopy(oldArray, next, this.array, index, this.size - index);
        }
    }
}

/*
 * Stores one row of a linear system as a sparse map from variable id to float coefficient. The map
 * lives in three parallel arrays whose slots are chained through nextIndices, starting at head.
 * add accumulates into a coefficient and unlinks it when the sum reaches exactly zero. put
 * overwrites a coefficient, remove unlinks an entry and marks its slot -1 for reuse, and clear
 * detaches all variables. Each link and unlink also adjusts the variable's usageCount and its
 * membership through addToRow or removeFromRow on row. Variables are looked up by id in
 * cache.variables, so every id must index that array.
 */
package ru.telvirix;

import java.util.Arrays;

// Sparse row kept as a linked list over parallel arrays of variable ids, next links and values.
public final class LinearSystemRow {

    /**
     * Owning row passed to addToRow and removeFromRow.
     */
    public final androidx.constraintlayout.solver.a_2 row;

    /**
     * Number of linked entries. Every traversal stops after count steps or at a -1 link, whichever
     * comes first.
     */
    public int count = 0;

    /**
     * Matches the array length and doubles each time the arrays grow.
     */
    public int capacity = 8;

    /**
     * Variable id per slot. remove writes -1 here to mark a slot as free.
     */
    public int[] indices = new int[8];

    public int[] nextIndices = new int[8];
    public float[] values = new float[8];
    /**
     * First slot of the chain, or -1 when the row is empty.
     */
    public int head = -1;
    /**
     * Until filledOnce is set, this is the highest slot handed out in sequence. After that, it is
     * the most recently freed slot, used as a hint for the next insertion.
     */
    public int lastIndex = -1;
    /**
     * Becomes true when the sequential cursor reaches the end of the arrays. From then on, free
     * slots come from the lastIndex hint or from a scan for -1.
     */
    public boolean filledOnce = false;
    public final ApiLevelTable cache;

    public LinearSystemRow(androidx.constraintlayout.solver.a_2 row, ApiLevelTable cache) {
        this.row = row;
        this.cache = cache;
    }

    /**
     * Adds value to the variable's coefficient and ignores a zero value. If the id is already
     * linked, the values are summed in place. Otherwise a new entry is inserted after the last
     * entry with a smaller id.
     */
    public final void add(SolverVariable variable, float value, boolean removeFromDefinition) {
        if (value == 0.0f) {
            return;
        }
        int first = this.head;
        androidx.constraintlayout.solver.a_2 owner = this.row;
        // An empty row always restarts the chain at slot 0. Example: the first add sets head 0 and
        // count 1, and moves lastIndex from -1 to 0.
        if (first == -1) {
            this.head = 0;
            this.values[0] = value;
            this.indices[0] = variable.id;
            this.nextIndices[0] = -1;
            variable.usageCount++;
            variable.addToRow(owner);
            this.count++;
            if (!this.filledOnce) {
                int next = this.lastIndex + 1;
                this.lastIndex = next;
                int[] ids = this.indices;
                if (next >= ids.length) {
                    this.filledOnce = true;
                    this.lastIndex = ids.length - 1;
                    return;
                }
                return;
            }
            return;
        }
        int index = first;
        int visited = 0;
        int previous = -1;
        while (index != -1 && visited < this.count) {
            int id = this.indices[index];
            int variableId = variable.id;
            if (id == variableId) {
                float[] currentValues = this.values;
                float sum = currentValues[index] + value;
                currentValues[index] = sum;
                // Only an exact zero unlinks the entry, for example 1.5 + -1.5. Any other sum
                // stays in place.
                if (sum == 0.0f) {
                    if (index == this.head) {
                        this.head = this.nextIndices[index];
                    } else {
                        int[] links = this.nextIndices;
                        links[previous] = links[index];
                    }
                    // removeFromDefinition decides whether the variable is told it left this row.
                    // usageCount and count drop either way.
                    if (removeFromDefinition) {
                        variable.removeFromRow(owner);
                    }
                    if (this.filledOnce) {
                        this.lastIndex = index;
                    }
                    variable.usageCount--;
                    this.count--;
                    return;
                }
                return;
            }
            // previous ends at the last entry with a smaller id. Example: for the chain 2 -> 5 ->
            // 9, inserting 7 links it after 5, giving 2 -> 5 -> 7 -> 9.
            if (id < variableId) {
                previous = index;
            }
            index = this.nextIndices[index];
            visited++;
        }
        // Once the arrays were filled, reuse the last freed slot or look for a hole
        int slot = this.lastIndex + 1;
        if (this.filledOnce) {
            // If the hinted slot is still occupied, slot is pushed past the end so the scan below
            // runs.
            if (this.indices[this.lastIndex] != -1) {
                slot = this.indices.length;
            } else {
                slot = this.lastIndex;
            }
        }
        int[] ids = this.indices;
        // The scan runs only when some slot must be free (count < length), and takes the first id
        // of -1.
        if (slot >= ids.length && this.count < ids.length) {
            int position = 0;
            while (true) {
                int[] scanned = this.indices;
                if (position >= scanned.length) {
                    break;
                }
                if (scanned[position] == -1) {
                    slot = position;
                    break;
                }
                position++;
            }
        }
        int[] currentIds = this.indices;
        // No free slot was found, so the arrays grow. Example: with all 8 slots used, slot becomes
        // 8, capacity becomes 16, and lastIndex is set to 7 and then moves to 8 after the insert.
        if (slot >= currentIds.length) {
            slot = currentIds.length;
            int newCapacity = this.capacity * 2;
            this.capacity = newCapacity;
            this.filledOnce = false;
            this.lastIndex = slot - 1;
            this.values = Arrays.copyOf(this.values, newCapacity);
            this.indices = Arrays.copyOf(this.indices, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.indices[slot] = variable.id;
        this.values[slot] = value;
        // The new slot is linked after previous. When no smaller id was seen, it becomes the new
        // head.
        if (previous != -1) {
            int[] links = this.nextIndices;
            links[slot] = links[previous];
            links[previous] = slot;
        } else {
            this.nextIndices[slot] = this.head;
            this.head = slot;
        }
        variable.usageCount++;
        variable.addToRow(owner);
        this.count++;
        if (!this.filledOnce) {
            this.lastIndex++;
        }
        int last = this.lastIndex;
        int[] finalIds = this.indices;
        // Example: the 8th sequential insert moves lastIndex to 8, which is at least 8, so
        // filledOnce is set and lastIndex falls back to 7.
        if (last >= finalIds.length) {
            this.filledOnce = true;
            this.lastIndex = finalIds.length - 1;
        }
    }

    /**
     * Walks the chain, detaches each variable from row, then resets the list state. Array contents
     * are left in place and are overwritten by later inserts.
     */
    public final void clear() {
        int index = this.head;
        ApiLevelTable table = this.cache;
        for (int visited = 0; index != -1 && visited < this.count; visited++) {
            SolverVariable variable = ((SolverVariable[]) table.variables)[this.indices[index]];
            // The cache can hold null for an id, in which case there is nothing to detach.
            if (variable != null) {
                variable.removeFromRow(this.row);
            }
            index = this.nextIndices[index];
        }
        this.head = -1;
        this.lastIndex = -1;
        this.filledOnce = false;
        this.count = 0;
    }

    /**
     * Unlinks the variable and returns its coefficient. Returns 0 if the variable is absent or the
     * row is empty.
     */
    public final float remove(SolverVariable variable, boolean removeFromDefinition) {
        int index = this.head;
        if (index == -1) {
            return 0.0f;
        }
        int previous = -1;
        int visited = 0;
        while (index != -1 && visited < this.count) {
            if (this.indices[index] == variable.id) {
                if (index == this.head) {
                    this.head = this.nextIndices[index];
                } else {
                    int[] links = this.nextIndices;
                    links[previous] = links[index];
                }
                if (removeFromDefinition) {
                    variable.removeFromRow(this.row);
                }
                variable.usageCount--;
                this.count--;
                // Marks the slot as free so that a later insert can reuse it.
                this.indices[index] = -1;
                if (this.filledOnce) {
                    this.lastIndex = index;
                }
                return this.values[index];
            }
            // Here previous is simply the node before the current one, because the match is
            // unlinked directly.
            previous = index;
            index = this.nextIndices[index];
            visited++;
        }
        return 0.0f;
    }

    // Picks the slack or error variable with the most negative coefficient
    public final SolverVariable getPivotCandidate(boolean[] excluded, SolverVariable skipped) {
        int index = this.head;
        SolverVariable candidate = null;
        float lowest = 0.0f;
        int visited = 0;
        while (index != -1 && visited < this.count) {
            float value = this.values[index];
            if (value < 0.0f) {
                SolverVariable variable = ((SolverVariable[]) this.cache.variables)[this.indices[index]];
                // excluded is indexed by variable id, and a null array excludes nothing.
                if ((excluded == null || !excluded[variable.id]) && variable != skipped) {
                    VariableType variableType = variable.type;
                    if ((variableType == VariableType.SLACK || variableType == VariableType.ERROR) && value < lowest) {
                        candidate = variable;
                        lowest = value;
                    }
                }
            }
            index = this.nextIndices[index];
            visited++;
        }
        return candidate;
    }

    /**
     * Returns 0 for an absent variable, the same as a zero coefficient, since zero entries are
     * never stored.
     */
    public final float get(SolverVariable variable) {
        int index = this.head;
        for (int visited = 0; index != -1 && visited < this.count; visited++) {
            if (this.indices[index] == variable.id) {
                return this.values[index];
            }
            index = this.nextIndices[index];
        }
        return 0.0f;
    }

    /**
     * position counts entries in chain order from head, not array slots. Returns null when
     * position is past the last entry.
     */
    public final SolverVariable getVariable(int position) {
        int index = this.head;
        for (int visited = 0; index != -1 && visited < this.count; visited++) {
            if (visited == position) {
                return ((SolverVariable[]) this.cache.variables)[this.indices[index]];
            }
            index = this.nextIndices[index];
        }
        return null;
    }

    public final float getVariableValue(int position) {
        int index = this.head;
        for (int visited = 0; index != -1 && visited < this.count; visited++) {
            if (visited == position) {
                return this.values[index];
            }
            index = this.nextIndices[index];
        }
        return 0.0f;
    }

    /**
     * Sets the coefficient exactly. A zero value removes the entry with removeFromDefinition set
     * to true.
     */
    public final void put(SolverVariable variable, float value) {
        if (value == 0.0f) {
            remove(variable, true);
            return;
        }
        int first = this.head;
        androidx.constraintlayout.solver.a_2 owner = this.row;
        if (first == -1) {
            this.head = 0;
            this.values[0] = value;
            this.indices[0] = variable.id;
            this.nextIndices[0] = -1;
            variable.usageCount++;
            variable.addToRow(owner);
            this.count++;
            if (!this.filledOnce) {
                int next = this.lastIndex + 1;
                this.lastIndex = next;
                int[] ids = this.indices;
                if (next >= ids.length) {
                    this.filledOnce = true;
                    this.lastIndex = ids.length - 1;
                    return;
                }
                return;
            }
            return;
        }
        int index = first;
        int visited = 0;
        int previous = -1;
        while (index != -1 && visited < this.count) {
            int id = this.indices[index];
            int variableId = variable.id;
            if (id == variableId) {
                // An existing entry is overwritten in place, and usageCount and membership are
                // left unchanged.
                this.values[index] = value;
                return;
            }
            if (id < variableId) {
                previous = index;
            }
            index = this.nextIndices[index];
            visited++;
        }
        // Once the arrays were filled, reuse the last freed slot or look for a hole
        int slot = this.lastIndex + 1;
        if (this.filledOnce) {
            if (this.indices[this.lastIndex] != -1) {
                slot = this.indices.length;
            } else {
                slot = this.lastIndex;
            }
        }
        int[] ids = this.indices;
        if (slot >= ids.length && this.count < ids.length) {
            int position = 0;
            while (true) {
                int[] scanned = this.indices;
                if (position >= scanned.length) {
                    break;
                }
                if (scanned[position] == -1) {
                    slot = position;
                    break;
                }
                position++;
            }
        }
        int[] currentIds = this.indices;
        if (slot >= currentIds.length) {
            slot = currentIds.length;
            int newCapacity = this.capacity * 2;
            this.capacity = newCapacity;
            this.filledOnce = false;
            this.lastIndex = slot - 1;
            this.values = Arrays.copyOf(this.values, newCapacity);
            this.indices = Arrays.copyOf(this.indices, this.capacity);
            this.nextIndices = Arrays.copyOf(this.nextIndices, this.capacity);
        }
        this.indices[slot] = variable.id;
        this.values[slot] = value;
        if (previous != -1) {
            int[] links = this.nextIndices;
            links[slot] = links[previous];
            links[previous] = slot;
        } else {
            this.nextIndices[slot] = this.head;
            this.head = slot;
        }
        variable.usageCount++;
        variable.addToRow(owner);
        int newCount = this.count + 1;
        this.count = newCount;
        if (!this.filledOnce) {
            this.lastIndex++;
        }
        int[] finalIds = this.indices;
        // Unlike add, put also sets filledOnce as soon as count reaches the array length.
        if (newCount >= finalIds.length) {
            this.filledOnce = true;
        }
        if (this.lastIndex >= finalIds.length) {
            this.filledOnce = true;
            this.lastIndex = finalIds.length - 1;
        }
    }

    /**
     * Builds " -> value : variable" for each entry in chain order, for example " -> 2.0 : "
     * followed by the variable's own string.
     */
    public final String toString() {
        int index = this.head;
        String str = "";
        for (int visited = 0; index != -1 && visited < this.count; visited++) {
            String prefix = StringUtils.concat(str, " -> ");
            String entry = prefix + this.values[index] + " : ";
            str = entry + ((SolverVariable[]) this.cache.variables)[this.indices[index]];
            index = this.nextIndices[index];
        }
        return str;
    }
}

/*
 * Lets several threads race to decide one outcome for an operation and makes them all agree on it.
 * The _consensus slot starts at NO_DECISION. perform asks the subclass to prepare a proposal and
 * publishes it with a compare-and-set. Every caller then runs complete with whichever decision
 * ended up stored, so complete runs once per caller.
 */
package ru.telvirix;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.Volatile;

import org.jetbrains.annotations.Nullable;

public abstract class ConsensusDecider extends OperationDescriptor
{

    /**
     * The updater finds the field by the string "_consensus", so renaming the field without this
     * string makes class initialization fail.
     */
    public static final AtomicReferenceFieldUpdater consensusUpdater = AtomicReferenceFieldUpdater.newUpdater(ConsensusDecider.class, Object.class, "_consensus");
    @Volatile
    @Nullable
    private volatile Object _consensus;

    public ConsensusDecider() {
        this._consensus = DecisionMarkers.NO_DECISION;
    }

    public abstract void complete(final Object affected, final Object decision);

    public abstract MarkerToken prepare(final Object affected);

    // The first decision stored wins; later callers complete with that one.
    @Override
    public final Object perform(final Object affected) {
        final AtomicReferenceFieldUpdater updater = ConsensusDecider.consensusUpdater;
        Object decision = updater.get(this);
        final MarkerToken undecided = DecisionMarkers.NO_DECISION;
        if (decision == undecided) {
            // prepare runs on each thread that still sees no decision, but at most one of these
            // proposals is ever stored; the rest are discarded.
            final MarkerToken proposed = this.prepare(affected);
            // Re-reading after prepare skips the compare-and-set when another thread decided in
            // the meantime.
            decision = updater.get(this);
            if (decision == undecided) {
                // The loop retries only while the slot still reads NO_DECISION; once another
                // thread's value appears, that value is read back and used as the decision.
                do {
                    if (updater.compareAndSet(this, undecided, proposed)) {
                        decision = proposed;
                        this.complete(affected, decision);
                        return decision;
                    }
                } while (updater.get(this) == undecided);
                decision = updater.get(this);
            }
        }
        this.complete(affected, decision);
        return decision;
    }

}

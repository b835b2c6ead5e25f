package ru.telvirix;

import kotlinx.coroutines.NotCompleted;

/**
 * Singleton state of a job that is neither completed nor cancelled.
 */
public final class ActiveState implements NotCompleted {
    /**
     * The class holds no state, so this one shared instance serves every caller.
     */
    public static final ActiveState ACTIVE = new ActiveState();

    @Override
    public final String toString() {
        return "Active";
    }
}

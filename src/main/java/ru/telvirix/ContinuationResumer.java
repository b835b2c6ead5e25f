/*
 * Lets a JobCoordinator go on completing after a child finishes: invoke casts its argument to
 * Throwable, runs onCompletion and returns the UnitResult singleton.
 */
package ru.telvirix;

public final class ContinuationResumer extends CompletionHandler {
    public final JobCoordinator dispatcher;
    public final CompletionState continuation;
    public final ChildHandle cancelHandler;
    public final Object value;

    public ContinuationResumer(JobCoordinator coordinator, CompletionState state, ChildHandle handle, Object obj) {
        this.dispatcher = coordinator;
        this.continuation = state;
        this.cancelHandler = handle;
        this.value = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        onCompletion((Throwable) obj);
        return UnitResult.INSTANCE;
    }

    @Override
    public final void onCompletion(Throwable th) {
        ChildHandle handle = this.cancelHandler;
        JobCoordinator coordinator = this.dispatcher;
        ChildHandle next = JobCoordinator.nextChild(handle);
        CompletionState state = this.continuation;
        Object obj = this.value;
        // Looks up the child after cancelHandler. continueCompleting runs only when there is no
        // such child or tryWaitForChild returns false, so a true result leaves completion pending.
        if (next == null || !coordinator.tryWaitForChild(state, next, obj)) {
            coordinator.continueCompleting(state, obj);
        }
    }
}

/*
 * Stores an int and two objects so that a single class can serve either as a synchronization
 * critical section or as a history-before callback, each forwarding the stored values to a static
 * method. Which interface is invoked decides how target and argument are cast, so they must suit
 * that use or the cast fails.
 */
package ru.telvirix;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.List;

import ru.webim.android.sdk.MessageTracker;
import ru.webim.android.sdk.impl.HistoryBeforeCallback;
import ru.webim.android.sdk.impl.MessageHolderImpl;

public final class HistoryCallbackAdapter implements HistoryBeforeCallback, SynchronizationGuard.CriticalSection {

    /**
     * Passed unchanged as the int argument to whichever static method the call forwards to.
     */
    public final int number;
    public final Object target;
    public final Object argument;

    public HistoryCallbackAdapter(int number, Object target, Object argument) {
        this.target = target;
        this.argument = argument;
        this.number = number;
    }

    @Override
    public Object execute() {
        return Uploader.f((Uploader) this.target, (TransportContext) this.argument, this.number);
    }

    @Override
    public void onSuccess(List list, boolean z) {
        MessageHolderImpl.a((MessageHolderImpl) this.target, (MessageTracker.GetMessagesCallback) this.argument, this.number, list, z);
    }
}

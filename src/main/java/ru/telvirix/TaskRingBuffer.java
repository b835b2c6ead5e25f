/*
 * A fixed ring of 128 slots for scheduled tasks, indexed by atomic producer and consumer counters.
 * add stores a task at the producer index and signals a full ring by returning the task. poll
 * claims slots in order by advancing the consumer index with a compare-and-set. tryTakeAt removes
 * the task at a given position if its blocking mode matches. A count of blocking tasks (taskMode
 * 1) goes up on add and down whenever poll or tryTakeAt removes one.
 */
package ru.telvirix;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import java.util.concurrent.atomic.AtomicReferenceArray;
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

import kotlin.jvm.Volatile;

import org.jetbrains.annotations.Nullable;

public final class TaskRingBuffer
{
    public final AtomicReferenceArray buffer;
    public static final AtomicReferenceFieldUpdater lastScheduledTaskUpdater;
    public static final AtomicIntegerFieldUpdater producerIndexUpdater;
    public static final AtomicIntegerFieldUpdater consumerIndexUpdater;
    public static final AtomicIntegerFieldUpdater blockingTasksInBuffersUpdater;
    @Volatile
    private volatile int blockingTasksInBuffer;
    @Volatile
    private volatile int consumerIndex;
    @Volatile
    @Nullable
    private volatile Object lastScheduledTask;
    @Volatile
    private volatile int producerIndex;
    
    public TaskRingBuffer() {
        // The capacity must stay 128 because every index is masked with 0x7F (127).
        this.buffer = new AtomicReferenceArray(128);
    }
    
    // Returns the task itself when the buffer is full, otherwise null.
    public final ScheduledTask add(final ScheduledTask task) {
        final AtomicIntegerFieldUpdater producerIndexUpdater = TaskRingBuffer.producerIndexUpdater;
        // The ring counts as full at 127 pending tasks; comparing the counters by difference keeps
        // this correct after the ints wrap around.
        if (producerIndexUpdater.get(this) - TaskRingBuffer.consumerIndexUpdater.get(this) == 127) {
            return task;
        }
        if (task.taskContext.taskMode() == 1) {
            TaskRingBuffer.blockingTasksInBuffersUpdater.incrementAndGet(this);
        }
        // Example: producerIndex 130 maps to slot 130 & 0x7F = 2.
        final int index = producerIndexUpdater.get(this) & 0x7F;
        // A consumer may have advanced past this slot without yet clearing it, so the producer
        // yields until the slot is empty.
        while (this.buffer.get(index) != null) {
            Thread.yield();
        }
        // The slot is written before the producer index moves, so a consumer that sees the new
        // index finds the task there or finds it already taken.
        this.buffer.lazySet(index, task);
        producerIndexUpdater.incrementAndGet(this);
        return null;
    }
    
    public final ScheduledTask poll() {
        while (true) {
            final AtomicIntegerFieldUpdater consumerIndexUpdater = TaskRingBuffer.consumerIndexUpdater;
            final int value = consumerIndexUpdater.get(this);
            // Equal counters mean no task is pending.
            if (value - TaskRingBuffer.producerIndexUpdater.get(this) == 0) {
                return null;
            }
            final int index = value & 0x7F;
            // Winning the compare-and-set gives this thread sole claim on the slot; a losing
            // thread rereads the counters and tries again.
            if (consumerIndexUpdater.compareAndSet(this, value, value + 1)) {
                final ScheduledTask task = (ScheduledTask)this.buffer.getAndSet(index, null);
                // An empty claimed slot means tryTakeAt already removed that task, so the loop
                // moves on to the next index.
                if (task == null) {
                    continue;
                }
                if (task.taskContext.taskMode() == 1) {
                    TaskRingBuffer.blockingTasksInBuffersUpdater.decrementAndGet(this);
                }
                return task;
            }
        }
    }
    
    // Takes the task at the given index if its blocking mode matches.
    public final ScheduledTask tryTakeAt(final int position, final boolean onlyBlocking) {
        while (true) {
            // position is masked like the counters, so any int maps into the ring.
            final int index = position & 0x7F;
            final ScheduledTask task = (ScheduledTask)this.buffer.get(index);
            if (task == null) {
                return null;
            }
            final boolean blocking = task.taskContext.taskMode() == 1;
            final boolean countBlocking = onlyBlocking && blocking;
            // With onlyBlocking true only a blocking task is taken; with false only a non-blocking
            // one.
            if (blocking != onlyBlocking) {
                return null;
            }
            // The compare-and-set removes exactly the task that was checked; if it fails while the
            // slot still holds that task, the attempt repeats, and otherwise another thread took
            // it and null is returned.
            if (this.buffer.compareAndSet(index, task, null)) {
                if (countBlocking) {
                    TaskRingBuffer.blockingTasksInBuffersUpdater.decrementAndGet(this);
                }
                return task;
            }
            if (this.buffer.get(index) == task) {
                continue;
            }
            return null;
        }
    }
    
    static {
        // Each updater names its volatile field by string, so the strings must match the field
        // names declared above.
        lastScheduledTaskUpdater = AtomicReferenceFieldUpdater.newUpdater(TaskRingBuffer.class, Object.class, "lastScheduledTask");
        producerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskRingBuffer.class, "producerIndex");
        consumerIndexUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskRingBuffer.class, "consumerIndex");
        blockingTasksInBuffersUpdater = AtomicIntegerFieldUpdater.newUpdater(TaskRingBuffer.class, "blockingTasksInBuffer");
    }
}

package ru.telvirix;

import java.util.concurrent.Executor;

/**
 * Linked list node with a command to execute and an executor used to execute the command.
 */
public final class ExecutionNode {
    /**
     * Shared node with no command and no executor.
     */
    public static final ExecutionNode EMPTY = new ExecutionNode(null, null);

    public final Runnable command;
    public final Executor executor;

    /**
     * Not final, so nodes can be linked after construction.
     */
    public ExecutionNode next;

    public ExecutionNode(Runnable command, Executor executor) {
        this.command = command;
        this.executor = executor;
    }
}

/*
 * Plain holder grouping a MenuWindow, an ActionMenu and an int queue position, all set once in the
 * constructor.
 */
package ru.telvirix;

public final class OperationState {
    public final MenuWindow form;
    public final ActionMenu menuBuilder;
    public final int queuePosition;

    public OperationState(MenuWindow window, ActionMenu menuBuilder2, int i2) {
        form = window;
        menuBuilder = menuBuilder2;
        queuePosition = i2;
    }
}

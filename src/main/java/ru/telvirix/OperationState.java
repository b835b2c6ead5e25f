/*
 * Immutable value tying a menu window and its action menu to a queue position.
 */
package ru.telvirix;

public final class OperationState {
    public final MenuWindow form;
    public final ActionMenu menuBuilder;
    public final int queuePosition;

    public OperationState(MenuWindow window, ActionMenu menu, int position) {
        form = window;
        menuBuilder = menu;
        queuePosition = position;
    }
}

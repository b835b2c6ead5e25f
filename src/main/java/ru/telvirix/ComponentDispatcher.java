/*
 * Supplies Firebase component instances through one factory class. The kind fixed at construction
 * chooses which static creator receives the stored argument together with the container.
 */
package ru.telvirix;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;

public final class ComponentDispatcher implements ComponentFactory {
    public final int kind;
    public final Object arg;

    public ComponentDispatcher(Object arg, int kind) {
        this.kind = kind;
        this.arg = arg;
    }

    @Override
    public final Object create(ComponentContainer componentContainer) {
        switch (this.kind) {
            case 0:
                return Component.c(this.arg, componentContainer);
            case 1:
                return Component.e(this.arg, componentContainer);
            case 2:
                return Component.d(this.arg, componentContainer);
            case 3:
                return Component.b(this.arg, componentContainer);
            case 4:
                return Component.a(this.arg, componentContainer);
            // Any kind outside 0 to 4, including negative values, lands here, and then the
            // argument must be a Qualified or the cast throws.
            default:
                return DefaultHeartBeatController.c((Qualified) this.arg, componentContainer);
        }
    }
}

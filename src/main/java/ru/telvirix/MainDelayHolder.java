/*
 * Picks the Delay held in mainDelay once, during class initialization; every later read sees that
 * same choice.
 */
package ru.telvirix;

import kotlinx.coroutines.Delay;

// Uses the main dispatcher as the Delay only when kotlinx.coroutines.main.delay is set to true.
public abstract class MainDelayHolder {

    public static final Delay mainDelay;

    static {
        int config = CoroutineConfig.value;
        String property;
        try {
            property = System.getProperty("kotlinx.coroutines.main.delay");
        } catch (SecurityException ignored) {
            // A denied property read counts as unset, so the default delay is chosen.
            property = null;
        }
        // parseBoolean accepts only "true", ignoring case, so values such as "yes" or "1" keep the
        // default.
        if (property != null ? !Boolean.parseBoolean(property) : true) {
            mainDelay = DefaultDelayImpl.instance;
        } else {
            MainDispatcher mainDispatcher = DefaultSettings.DEFAULT_LEVEL;
            Ph dispatcher = MainDispatcherHolder.dispatcher;
            HandlerDispatcher inner = dispatcher instanceof HandlerDispatcher ? ((HandlerDispatcher) dispatcher).inner : null;
            // A main dispatcher that does not implement Delay falls back to the default.
            mainDelay = !(dispatcher instanceof Delay) ? DefaultDelayImpl.instance : (Delay) dispatcher;
        }
    }
}

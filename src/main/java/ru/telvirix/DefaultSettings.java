package ru.telvirix;

public abstract class DefaultSettings {

    /**
     * Both defaults are shared singletons fixed at class initialization.
     */
    public static final MainDispatcherImpl DEFAULT_LEVEL = MainDispatcherImpl.INSTANCE;
    public static final StatusMode DEFAULT_STATUS;

    static {
        // Reading the value makes sure Versions is initialized first.
        int version = Versions.CURRENT;
        DEFAULT_STATUS = StatusMode.INSTANCE;
    }

}

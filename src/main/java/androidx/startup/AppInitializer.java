package androidx.startup;

import android.content.Context;
import android.os.Bundle;
import android.os.Trace;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import ru.telvirix.Tracing;
import ru.telvirix.WrappedRuntimeException;

/**
 * Process-wide registry that runs each discovered Initializer at most once, dependencies first,
 * and caches each result by its class.
 */
public final class AppInitializer {
    public static final Object sLock = new Object();
    public static volatile AppInitializer sInstance;
    public final Context mContext;
    public final HashSet mDiscovered;
    public final HashMap mInitialized;

    public AppInitializer(Context context) {
        this.mContext = context.getApplicationContext();
        this.mDiscovered = new HashSet();
        this.mInitialized = new HashMap();
    }

    public static AppInitializer getInstance(Context context) {
        AppInitializer initializer;

        // Double-checked locking: sInstance is volatile, so the unlocked read sees a fully built
        // instance. The second check stops two threads that both saw null from each creating one.
        if (sInstance == null) {
            synchronized (sLock) {
                if (sInstance == null)
                    sInstance = new AppInitializer(context);
            }
        }
        initializer = sInstance;
        return initializer;
    }

    public final void discoverAndInitialize(Bundle bundle) {
        String value;
        Class c;
        Iterator iterator;
        String string;

        // Only bundle entries whose value equals this string resource are taken as initializer
        // class names. Other keys are ignored.
        value = this.mContext.getString(R.string.androidx_startup);
        if (bundle != null) {
            try {
                HashSet excludeSet = new HashSet();
                iterator = bundle.keySet().iterator();
                while (iterator.hasNext()) {
                    string = (String) iterator.next();
                    if (value.equals(bundle.getString(string, null))) {
                        c = Class.forName(string);
                        // Classes that don't implement Initializer are skipped without error.
                        if (Initializer.class.isAssignableFrom(c)) {
                            this.mDiscovered.add(c);
                        }
                    }
                }
                iterator = this.mDiscovered.iterator();
                while (iterator.hasNext()) {
                    doInitialize((Class) iterator.next(), excludeSet);
                }
            } catch (ClassNotFoundException exception) {
                throw new WrappedRuntimeException(exception);
            }
        }
    }

    public final synchronized Object doInitialize(Class c, HashSet excludeSet) {
        Object obj;
        boolean tracing = Tracing.isEnabled();
        try {
            if (tracing) {
                Trace.beginSection(c.getSimpleName());
            }
            // excludeSet holds the classes being initialized on the current call chain. Meeting
            // one again means a cycle, e.g. A needs B and B needs A.
            if ((excludeSet).contains(c)) {
                throw new IllegalStateException("Cannot initialize " + c.getName() + ". Cycle detected.");
            } else if (this.mInitialized.containsKey(c)) {
                return this.mInitialized.get(c);
            } else {
                excludeSet.add(c);
                try {
                    Initializer ini = (Initializer) c.getDeclaredConstructor().newInstance();
                    List dependencies = ini.dependencies();
                    if (!dependencies.isEmpty()) {
                        Iterator iterator = dependencies.iterator();
                        while (iterator.hasNext()) {
                            Class dependency = (Class) iterator.next();
                            if (!this.mInitialized.containsKey(dependency)) {
                                doInitialize(dependency, excludeSet);
                            }
                        }
                    }
                    // Every dependency is done before create runs. The class leaves excludeSet and
                    // enters the cache only after create succeeds.
                    obj = ini.create(this.mContext);
                    excludeSet.remove(c);
                    this.mInitialized.put(c, obj);
                    return obj;
                } catch (Throwable th) {
                    // Reflection and create failures are wrapped, and so are failures from nested
                    // dependencies, including their cycle errors.
                    throw new WrappedRuntimeException(th);
                }
            }
        } finally {
            Trace.endSection();
        }
    }
}

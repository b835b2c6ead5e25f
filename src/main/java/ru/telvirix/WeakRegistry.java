/*
 * Shared map holding its keys weakly, with each method call synchronized.
 */
package ru.telvirix;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

public abstract class WeakRegistry {

    public static final Map weakCache = Collections.synchronizedMap(new WeakHashMap<>());
}

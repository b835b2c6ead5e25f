/*
 * Abstract Resources subclass whose constructor passes null to the superclass.
 */
package ru.telvirix;

import android.content.res.Resources;

public abstract class AppResources extends Resources {
    protected AppResources() {
        super(null);
    }
}

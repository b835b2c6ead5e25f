/*
 * Registers a broadcast receiver and returns what Context.registerReceiver returns, choosing the
 * overload by the result of zan.zaa().
 */
package com.google.android.gms.internal.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.annotation.Nullable;

import com.google.errorprone.annotations.ResultIgnorabilityUnspecified;

import ru.telvirix.ContextHelper;

public final class zao extends ContextHelper {

    @Nullable
    @ResultIgnorabilityUnspecified
    @Deprecated
    public static Intent zaa(Context context, @Nullable BroadcastReceiver broadcastReceiver, IntentFilter intentFilter) {
        // When zan.zaa() is true the flags overload is used, and zan.zaa() is called again for the
        // flag: 2 if it is still true, 0 otherwise.
        if (zan.zaa()) {
            return context.registerReceiver(broadcastReceiver, intentFilter, true != zan.zaa() ? 0 : 2);
        }
        return context.registerReceiver(broadcastReceiver, intentFilter);
    }
}

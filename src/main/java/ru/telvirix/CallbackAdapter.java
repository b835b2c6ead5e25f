/*
 * Acts as one adapter for several callback interfaces, with kind choosing which static helper a
 * callback reaches and how target is cast. execute picks EventStore.cleanUp (7), loadClientMetrics
 * (8), Uploader.c (9) or WorkInitializer.a (any other kind). onSuccess picks among three
 * MessageStreamImpl helpers (3, 4, any other kind). a and onNewToken ignore kind and cast target
 * to SplashScreenPlugin and FirebaseMessaging. Because target is cast on each call, kind and
 * target type must match, or the cast throws ClassCastException.
 */
package ru.telvirix;


import androidx.core.splashscreen.SplashScreen$KeepOnScreenCondition;
import androidx.core.view.inputmethod.InputConnectionCompat$OnCommitContentListener;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;
import com.google.firebase.messaging.FirebaseMessaging;



import org.apache.cordova.SplashScreenPlugin;

import ru.webim.android.sdk.MessageStream;
import ru.webim.android.sdk.impl.MessageStreamImpl;
import ru.webim.android.sdk.impl.backend.DefaultCallback;
import ru.webim.android.sdk.impl.items.responses.DefaultResponse;
import ru.webim.android.sdk.impl.items.responses.LocationSettingsResponse;

public final class CallbackAdapter implements DefaultCallback,
        SplashScreen$KeepOnScreenCondition,
        SynchronizationGuard.CriticalSection,
        OnSuccessListener,
        FirebaseInstanceIdInternal.NewTokenListener,
        InputConnectionCompat$OnCommitContentListener {
    /**
     * Values acted on are 3 and 4 in onSuccess and 7, 8 and 9 in execute; any other value takes
     * the switch's default branch.
     */
    public final int kind;
    public final Object target;

    /**
     * Arguments come as target then kind, unlike BradeTroHandler, which takes kind first.
     */
    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean a() {
        return SplashScreenPlugin.a((SplashScreenPlugin) target);
    }

    @Override
    public final Object execute() {
        // Example: kind 9 with an Uploader target returns Uploader.c's result, but kind 3 lands in
        // the default and casts target to WorkInitializer.
        switch (this.kind) {
            case 7:
                return ((EventStore) this.target).cleanUp();
            case 8:
                return ((ClientHealthMetricsStore) this.target).loadClientMetrics();
            case 9:
                return Uploader.c((Uploader) this.target);
            default:
                return WorkInitializer.a((WorkInitializer) this.target);
        }
    }

    @Override
    public final void onNewToken(String s) {
        FirebaseMessaging.j((FirebaseMessaging) this.target, s);
    }

    @Override
    public void onSuccess(Object obj) {
        // Kind 3 expects a raw-location callback target with a LocationSettingsResponse; kind 4
        // expects the MessageStreamImpl itself with a DefaultResponse.
        int i = kind;
        Object obj2 = target;
        switch (i) {
            case 3:
                MessageStreamImpl.b((MessageStream.RawLocationConfigCallback) obj2, (LocationSettingsResponse) obj);
                return;
            case 4:
                MessageStreamImpl.c((MessageStreamImpl) obj2, (DefaultResponse) obj);
                return;
            // Any kind other than 3 or 4 treats target as a ChatStartedCallback and obj as a
            // DefaultResponse.
            default:
                MessageStreamImpl.a((MessageStream.ChatStartedCallback) obj2, (DefaultResponse) obj);
        }
    }
}

/*
 * Carries a target and two arguments and dispatches on action when run. Each case casts the three
 * objects to its own types, so the constructor arguments must match the action or run throws
 * ClassCastException. Action 0 loads emoji font metadata on a given executor, action 1 forwards an
 * intent to EnhancedIntentService.a, and action 2 fills biometric prompt settings from JSON
 * arguments and starts BiometricActivity. Any other action passes a string and a message to
 * SQLiteHistoryStorage.e.
 */
package ru.telvirix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.emoji2.text.EmojiCompat$MetadataRepoLoader;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.messaging.EnhancedIntentService;

import de.niklasmerz.cordova.biometric.BiometricActivity;
import de.niklasmerz.cordova.biometric.Fingerprint;

import java.util.concurrent.ThreadPoolExecutor;

import org.json.JSONArray;

import ru.webim.android.sdk.impl.HistoryStorage;
import ru.webim.android.sdk.impl.MessageImpl;
import ru.webim.android.sdk.impl.SQLiteHistoryStorage;

public final class TaskRunner implements Runnable {

    public final int action;

    public final Object target;

    public final Object first;

    public final Object second;

    /**
     * The parameter order (target, action, first, second) differs from the field order.
     */
    public TaskRunner(Object target, int action, Object first, Object second) {
        this.action = action;
        this.target = target;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                FontLoaderConfig config = (FontLoaderConfig) this.target;
                RuntimeSupport callback = (RuntimeSupport) this.first;
                ThreadPoolExecutor executor = (ThreadPoolExecutor) this.second;
                try {
                    ServiceProxy provider = ListFactory.create((Context) config.context);
                    // When no provider is found, the exception thrown below is caught by the same
                    // handler as any other failure.
                    if (provider != null) {
                        MetadataLoader loader = (MetadataLoader) ((EmojiCompat$MetadataRepoLoader) provider.loader);
                        // The executor is set under the loader's lock and is also handed to the
                        // completion callback below.
                        synchronized (loader.lock) {
                            loader.executor = executor;
                        }
                        ((EmojiCompat$MetadataRepoLoader) provider.loader).b(new ExecutorShutdownCallback(callback, executor));
                    } else {
                        throw new RuntimeException("EmojiCompat font provider not available on this device.");
                    }
                } catch (Throwable th) {
                    // Any failure, including the missing-provider case, is reported to the
                    // callback and shuts the executor down.
                    callback.onFailed(th);
                    executor.shutdown();
                }
                break;
            case 1:
                EnhancedIntentService enhancedIntentService = (EnhancedIntentService) this.target;
                Intent intent = (Intent) this.first;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) this.second;
                EnhancedIntentService.a(enhancedIntentService, intent, taskCompletionSource);
                break;
            case 2:
                Fingerprint fingerprint = (Fingerprint) this.target;
                PromptSettings pluginOptions = fingerprint.b;
                // The prompt type comes from the second argument; every other setting is read from
                // the JSON array in the first.
                pluginOptions.promptType = (PromptType) this.second;
                PlatformHelper helper = new PlatformHelper((JSONArray) this.first);
                // Most options use their current value as the default, so a missing key keeps it;
                // invalidateOnEnrollment and secret default to false and null instead, so each
                // call resets them unless the arguments supply them.
                pluginOptions.disableBackup = helper.readBoolean("disableBackup", pluginOptions.disableBackup);
                pluginOptions.title = helper.readString("title", pluginOptions.title);
                pluginOptions.subtitle = helper.readString("subtitle", pluginOptions.subtitle);
                pluginOptions.description = helper.readString("description", pluginOptions.description);
                pluginOptions.fallbackButtonTitle = helper.readString("fallbackButtonTitle", pluginOptions.fallbackButtonTitle);
                pluginOptions.cancelButtonTitle = helper.readString("cancelButtonTitle", pluginOptions.cancelButtonTitle);
                pluginOptions.confirmationRequired = helper.readBoolean("confirmationRequired", pluginOptions.confirmationRequired);
                pluginOptions.invalidateOnEnrollment = helper.readBoolean("invalidateOnEnrollment", Boolean.FALSE);
                pluginOptions.secret = helper.readString("secret", null);
                Intent intent2 = new Intent(fingerprint.cordova.getActivity().getApplicationContext(),
                        BiometricActivity.class);
                intent2.putExtras((Bundle) fingerprint.b.build().extras);
                // The extras come from the just-filled settings, and the result returns to the
                // Fingerprint plugin with request code 1.
                fingerprint.cordova.startActivityForResult(fingerprint, intent2, 1);
                break;
            default:
                HistoryStorage.UpdateHistoryCallback callback2 = (HistoryStorage.UpdateHistoryCallback) this.target;
                String message = (String) this.first;
                MessageImpl messageImpl = (MessageImpl) this.second;
                SQLiteHistoryStorage.e(callback2, message, messageImpl);
                break;
        }
    }
}

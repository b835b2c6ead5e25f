/*
 * Takes start intents only: each names a pending operation by its "op" id, which runs on a worker
 * shared by every instance of the service, with its outcome sent to the intent's "receiver".
 */
package sdk.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.os.ResultReceiver;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import ru.telvirix.ActionException;
import ru.telvirix.BackgroundTask;

/**
 * Runs the chat's operations (BackgroundTask.buildIntent) one after another off the main thread
 * and sends each result back: code 0 with "key_result_obj", or code 1 with "key_err_msg".
 */
public class ThriftActionService extends Service {
    /**
     * A static single-thread executor, so queued operations run one at a time in the order their
     * intents arrived.
     */
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent, or an id with no pending operation (0 when "op" is absent), queues
        // nothing.
        BackgroundTask operation = intent == null ? null : BackgroundTask.take(intent.getLongExtra("op", 0));
        ResultReceiver receiver = intent == null ? null : intent.getParcelableExtra("receiver");
        if (operation != null) {
            worker.execute(() -> {
                Bundle bundle = new Bundle();
                int code = 0;
                try {
                    operation.execute();
                    operation.saveResult(bundle);
                } catch (ActionException | RuntimeException e) {
                    bundle.putString("key_err_msg", String.valueOf(e.getMessage()));
                    code = 1;
                }
                if (receiver != null) receiver.send(code, bundle);
            });
        }
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}

package ru.telvirix;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

import sdk.handler.AHandler;
import sdk.service.ThriftActionService;

/**
 * A chat operation that ThriftActionService runs off the main thread. buildIntent hands the
 * operation (kept here by id, as the service runs in the app's process) and a
 * ResultReceiverAdapter to the service; the result comes back as "key_result_obj" (code 0), or
 * the error as "key_err_msg" (code 1), and reaches the handler on the main thread.
 */
public abstract class BackgroundTask implements Parcelable {
    private static final ConcurrentHashMap<Long, BackgroundTask> pending = new ConcurrentHashMap<>();
    private static final AtomicLong ids = new AtomicLong();

    public AHandler handler;
    public ResultListener resultListener = result -> {
        if (handler != null) handler.onResult(result);
    };
    public Serializable result;

    public Intent buildIntent(Context context, AHandler handler) {
        this.handler = handler;
        long id = ids.incrementAndGet();
        pending.put(id, this);
        return new Intent(context, ThriftActionService.class)
                .putExtra("op", id)
                .putExtra("receiver", new ResultReceiverAdapter(this, new Handler(Looper.getMainLooper())));
    }

    /** The operation an intent of buildIntent carries, once. */
    public static BackgroundTask take(long id) {
        return pending.remove(id);
    }

    public abstract void execute() throws ActionException;

    public void saveResult(Bundle bundle) {
        bundle.putSerializable("key_result_obj", result);
    }

    public void restoreResult(Bundle bundle) {
        resultListener.onResult(bundle.get("key_result_obj"));
    }

    public void onResult(Bundle bundle) {
        restoreResult(bundle);
    }

    /** Runs a service call, its failure as the operation's error. */
    protected static <T> T call(String url, String method, Object argument, Class<T> resultType) throws ActionException {
        try {
            return AppUtils.createProtocol(url).call(method, argument, resultType);
        } catch (ThriftProtocolException e) {
            throw new ActionException(e.getMessage());
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}

package ru.telvirix;

import android.content.Context;

import java.lang.ref.WeakReference;

/** A wrapper of one Samsung Pay service: the partner settings and the stub that reaches it. */
public class ServiceBase {
    public final WeakReference<Context> contextRef;
    public final ServiceConfig config;
    public final String packageName = "com.samsung.android.spay";
    public SpayServiceStub connector;

    public ServiceBase(Context context, ServiceConfig config) {
        this.contextRef = new WeakReference<>(context.getApplicationContext());
        this.config = config;
    }
}

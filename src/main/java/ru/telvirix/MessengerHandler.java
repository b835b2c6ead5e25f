package ru.telvirix;

import android.os.Handler;
import android.os.Looper;

/** Where the app-to-app service's answers arrive, as messages. */
public abstract class MessengerHandler extends Handler {
    protected MessengerHandler(Looper looper) {
        super(looper);
    }
}

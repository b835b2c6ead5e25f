/*
 * Routes one asynchronous outcome to one of two destinations, chosen by kind. Kinds 0 and 1 put an
 * error on a ResultValue callback and pass a success result, with the ServiceBinder target, to
 * ServiceBinder.bindVisitorService. Every other kind sends the stored Result through
 * BradeTro.sendOk on the target BradeTroResultHandler's callback, whether D or z is called. All
 * three fields are fixed at construction.
 */
package ru.telvirix;

import com.bradetro.plugin.BradeTro;

import ru.lorvitia.BradeTroResultHandler;
import ru.lorvitia.Result;

import sdk.handler.AHandler;

public final class BradeTroHandler implements AHandler {
    /**
     * Decides both the route and how target and callback are cast, so it must agree with the
     * objects passed in.
     */
    public final int kind;
    public final Object target;
    public final Object callback;

    public BradeTroHandler(int kind, Object target, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void D(String error) {
        int i = this.kind;
        Object obj = this.callback;
        switch (i) {
            case 0:
                ((ResultValue) obj).setError(error);
                return;
            case 1:
                ((ResultValue) obj).setError(error);
                return;
            default:
                BradeTroResultHandler holder = (BradeTroResultHandler) this.target;
                // Calling getClass() on plugin only forces a NullPointerException when plugin is
                // null, before anything is sent.
                holder.plugin.getClass();
                BradeTro.sendOk(holder.callback, (Result) obj);
        }
    }

    @Override
    public final void z(Object result) {
        switch (this.kind) {
            case 0:
            case 1:
                ServiceBinder.bindVisitorService((ServiceBinder) this.target, (LoginResult) result, (ResultValue) this.callback);
                return;
            default:
                ResultPair r = (ResultPair) result;
                Result message = (Result) this.callback;
                // A null pair is accepted. Otherwise each half for which hasFirst or hasSecond
                // holds is dereferenced, so a null there throws. The pair is never forwarded.
                if (r != null) {
                    if (r.hasFirst()) {
                        r.first.getClass();
                    }

                    if (r.hasSecond()) {
                        r.second.getClass();
                    }
                }

                BradeTroResultHandler holder = (BradeTroResultHandler) this.target;
                holder.plugin.getClass();
                BradeTro.sendOk(holder.callback, message);
        }
    }
}

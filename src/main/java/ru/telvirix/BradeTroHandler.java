/*
 * Routes an async handler's error and result callbacks by the integer kind. Kinds 0 and 1 report
 * errors to a ResultValue and hand results to ServiceBinder.bindVisitorService, while every other
 * kind replies through BradeTro.sendOk with the callback stored in a BradeTroResultHandler. The
 * target and callback fields are cast differently per kind, so the constructor's arguments must
 * match the kind it gets.
 */
package ru.telvirix;

import com.bradetro.plugin.BradeTro;

import ru.lorvitia.BradeTroResultHandler;
import ru.lorvitia.Result;

import sdk.handler.AHandler;

public final class BradeTroHandler implements AHandler {
    public final int kind;
    public final Object target;
    public final Object callback;

    public BradeTroHandler(int kind, Object target, Object callback) {
        this.kind = kind;
        this.target = target;
        this.callback = callback;
    }

    @Override
    public final void onError(String error) {
        switch (this.kind) {
            case 0:
            case 1:
                ((ResultValue) this.callback).setError(error);
                return;
            default:
                BradeTroResultHandler holder = (BradeTroResultHandler) this.target;
                // For these kinds the error text is dropped, and the same prepared Result is sent
                // as on success.
                BradeTro.sendOk(holder.callback, (Result) this.callback);
        }
    }

    @Override
    public final void onResult(Object result) {
        switch (this.kind) {
            case 0:
            case 1:
                ServiceBinder.bindVisitorService((ServiceBinder) this.target, (LoginResult) result, (ResultValue) this.callback);
                return;
            default:
                ResultPair r = (ResultPair) result;
                Result message = (Result) this.callback;
                // The getClass calls only force a NullPointerException if a part the pair reports
                // as present is null; the pair's contents are not otherwise used.
                if (r != null) {
                    if (r.hasFirst()) {
                        r.first.getClass();
                    }

                    if (r.hasSecond()) {
                        r.second.getClass();
                    }
                }

                BradeTroResultHandler holder = (BradeTroResultHandler) this.target;
                BradeTro.sendOk(holder.callback, message);
        }
    }
}

package ru.telvirix;

import com.bradetro.plugin.BradeTro;

import org.apache.cordova.CallbackContext;

import sdk.handler.AHandler;

/** Answers init with the queue list once the queue service has given it. */
public final class QueueListCallback implements AHandler {
    public final BradeTro plugin;
    public final CallbackContext callbackContext;
    public final QueueListResult result;

    public QueueListCallback(BradeTro plugin, CallbackContext callbackContext, QueueListResult result) {
        this.plugin = plugin;
        this.callbackContext = callbackContext;
        this.result = result;
    }

    @Override
    public void onError(String error) {
        BradeTro.sendError(error, callbackContext);
    }

    @Override
    public void onResult(Object list) {
        if (list != null) {
            result.queues = ((QueueList) list).queues;
            BradeTro.sendOk(callbackContext, result);
        }
    }
}

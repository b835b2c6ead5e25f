/*
 * Holds a type code, a target and an argument, and on run dispatches on the code; any type other
 * than 10 or 13 does nothing. Both branches start work elsewhere and report the outcome through a
 * callback, not a return value.
 */
package ru.telvirix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.bradetro.plugin.BradeTro;

import org.apache.cordova.CallbackContext;

/**
 * Runs a deferred action chosen by type: 10 sends an uploaded file in the chat, 13 executes a
 * Samsung Pay request against the bound stub. The type also fixes how target and
 * argument are cast, so a mismatched pair throws ClassCastException only when run.
 */
public final class TaskRunner2 implements Runnable {
    public final int type;
    public final Object target;
    public Object argument;

    public TaskRunner2(int type, Object target, Object argument) {
        this.type = type;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 10:
                ResultValue request = (ResultValue) this.target;
                // Requires the plugin to have a live session, whose context and token address the
                // message.
                ServiceBinder session = ((BradeTro) request.plugin).session;
                String created = String.valueOf(System.currentTimeMillis());
                FileMessage fileMessage = new FileMessage();
                String url = (String) this.argument;
                fileMessage.url = url;
                fileMessage.created = created;
                ContentUnion contentUnion = new ContentUnion();
                contentUnion.fieldType = ContentField.FILE;
                contentUnion.value = fileMessage;
                Context context = session.context;
                String serviceUrl = ServiceUtils.getQueueName(context, QueueType.QUEUE);
                // The message goes to the queue service with the session token, and the file is
                // wrapped in a ContentUnion tagged FILE.
                SendMessageOperation command = new SendMessageOperation(serviceUrl, session.sessionId, new MessagePayload(contentUnion));
                context.startService(command.buildIntent(context, null));
                // Success is reported as soon as the send intent is started, with no result
                // callback, so a later delivery failure is not reflected here.
                BradeTro.sendOk((CallbackContext) request.callbackContext, true);
                return;
            case 13:
                PaymentRequest paymentRequest = (PaymentRequest) this.argument;
                SpayServiceStub spayServiceStub = (SpayServiceStub) this.target;
                Handler handler = PaymentRequest.mainHandler;
                try {
                    // A null binder is an error only when the request needs binding; throwing
                    // RemoteException sends it through the same catch as a remote failure.
                    if (spayServiceStub.binder == null && paymentRequest.bindRequired) {
                        Log.e("SPAYSDK:PartnerRequest", "Can't execute request because Stub is null");
                        throw new RemoteException();
                    }
                    // prepare runs before execute; when binding is not required, the binder passed
                    // to execute may be null.
                    paymentRequest.prepare();
                    paymentRequest.action.execute(spayServiceStub.binder, paymentRequest);
                    return;
                } catch (RemoteException e) {
                    Log.e("SPAYSDK:PartnerRequest", "RemoteException while executing request: " + e.toString());
                    paymentRequest.deliverResult(ResultCode.REMOTE_EXCEPTION, -103, new Bundle());
                    spayServiceStub.signalConnected();
                    return;
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("SPAYSDK:PartnerRequest", "NameNotFoundException while executing request: " + e.toString());
                    paymentRequest.deliverResult(ResultCode.NAME_NOT_FOUND_EXCEPTION, -103, new Bundle());
                    spayServiceStub.signalConnected();
                    return;
                } catch (Exception e) {
                    Log.e("SPAYSDK:PartnerRequest", "Unknown exception while executing request: ");
                    e.printStackTrace();
                    paymentRequest.deliverResult(ResultCode.REMOTE_EXCEPTION, -103, new Bundle());
                    spayServiceStub.signalConnected();
                    return;
                }
        }
    }
}

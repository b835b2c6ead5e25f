package ru.telvirix;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.IInterface;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder$Callback;

import com.bradetro.plugin.BradeTro;

import java.lang.reflect.Method;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaWebView;

/**
 * Runs one of several small deferred actions, chosen by type. The type also fixes how target and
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

    /**
     * The boolean is never read; this overload differs from the first only in parameter order.
     */
    public TaskRunner2(Object argument, int type, Object target, boolean z) {
        this.type = type;
        this.argument = argument;
        this.target = target;
    }

    /**
     * Always builds type 6, with the view as argument and the rect as target. The helper is not
     * stored.
     */
    public TaskRunner2(TransitionHelper helper, View view, Rect rect) {
        this.type = 6;
        this.argument = view;
        this.target = rect;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MenuPresenterHolder holder = (MenuPresenterHolder) this.target;
                ActionMenu menu = holder.menu;
                if (menu != null) {
                    MenuBuilder$Callback menuCallback = menu.callback;
                    if (menuCallback != null) {
                        menuCallback.d(menu);
                    }
                }
                // The popup is shown only while the anchor has a window token, meaning it is
                // attached. pendingShow is still cleared below either way.
                View view = (View) holder.anchorView;
                if (view != null && view.getWindowToken() != null) {
                    MenuPopup popup = (MenuPopup) this.argument;
                    if (popup.isShowing()) {
                        holder.shownPopup = popup;
                    } else if (popup.anchor != null) {
                        popup.tryShow(0, 0, false, false);
                        holder.shownPopup = popup;
                    }
                }
                // Cleared on every path, whether or not a popup was shown.
                holder.pendingShow = null;
                return;
            case 1:
                ((LifecycleTracker) argument).activity = this.target;
                return;
            case 2:
                ((Application) argument).unregisterActivityLifecycleCallbacks((LifecycleTracker) this.target);
                return;
            case 3:
                try {
                    // The variant that takes a reason string is preferred. The two-argument form
                    // is the fallback when it is absent.
                    Method method = RecreateHelper.performStopWithReason;
                    if (method != null) {
                        method.invoke(argument, new Object[]{this.target, Boolean.FALSE, "AppCompat recreation"});
                    } else {
                        RecreateHelper.performStop.invoke(argument, new Object[]{this.target, Boolean.FALSE});
                    }
                } catch (RuntimeException runtimeException) {
                    // Only a plain RuntimeException whose message starts with "Unable to stop" is
                    // rethrown. Subclasses and other messages are swallowed without logging.
                    if (runtimeException.getClass() == RuntimeException.class && runtimeException.getMessage() != null) {
                        String message = runtimeException.getMessage();
                        if (message != null && message.startsWith("Unable to stop")) {
                            throw runtimeException;
                        }
                    }
                } catch (Throwable throwable) {
                    // Any other failure, including a reflection error, is only logged.
                    Log.e("ActivityRecreator", "Exception while invoking performStopActivity", throwable);
                }
                return;
            case 4:
                ChatViewModel viewModel = ((androidx.biometric.a_2) this.target).g;
                // The session is created on the first result.
                if (viewModel.chatSession == null) {
                    viewModel.chatSession = new BiometricCallbacks();
                }
                viewModel.chatSession.notifyResult((AuthResult) this.argument);
                return;
            case 5:
                ((FontHolder) ((FailureCallback) this.argument).fontHolder).setTypeface((Typeface) this.target);
                return;
            case 6:
                TransitionHelper.computeBounds((View) this.argument, (Rect) this.target);
                return;
            case 7:
                ((CompletionSignal) this.argument).complete();
                if (Log.isLoggable("FragmentManager", 2)) {
                    Log.v("FragmentManager", "Transition for operation " + (androidx.fragment.app.D) this.target + "has completed");
                    return;
                }
                return;
            case 8:
                ((EventDispatcher) this.argument).dispatch((PendingEvent) this.target);
                return;
            case 9:
                // Tasks run back to back on this thread. After 16 handovers the runner
                // re-dispatches itself, so with 20 queued tasks 16 run here and the rest run after
                // re-dispatch.
                int attempts = 0;
                while (true) {
                    try {
                        ((Runnable) this.argument).run();
                    } catch (Throwable error) {
                        // A failing task is reported and does not stop the loop.
                        ExceptionHandlers.handle(kotlin.coroutines.h.a, error);
                    }
                    BoundedDispatcher dispatcher = (BoundedDispatcher) this.target;
                    Runnable runnable = dispatcher.nextTask();
                    if (runnable == null) {
                        return;
                    }
                    // The next task is kept in argument, so a re-dispatched run starts from it.
                    this.argument = runnable;
                    if (++attempts >= 16) {
                        TaskDispatcher delegate = dispatcher.delegate;
                        delegate.dispatch(dispatcher, this);
                        return;
                    }
                }
            case 10:
                PluginRequest request = (PluginRequest) this.target;
                ServiceBinder session = ((BradeTro) request.plugin).b;
                Object fieldMetadata = FileMessage.fieldMetadata;
                // The creation time is epoch milliseconds written as a decimal string.
                String created = String.valueOf(System.currentTimeMillis());
                FileMessage fileMessage = new FileMessage();
                String url = (String) this.argument;
                fileMessage.url = url;
                fileMessage.created = created;
                ContentUnion contentUnion = new ContentUnion();
                contentUnion.setField = ContentField.FILE;
                contentUnion.value = fileMessage;
                Context context = (Context) session.context;
                String serviceUrl = ServiceConfig.getServiceUrl(context, ServiceType.QUEUE);
                SendMessageCommand command = new SendMessageCommand(serviceUrl, session.sessionId, new MessagePayload(contentUnion));
                context.startService(command.toIntent(context, null));
                // Success is reported once the service is started, not when the message is
                // delivered.
                Boolean result = Boolean.valueOf(true);
                BradeTro.b((CallbackContext) request.callbackContext, result);
                return;
            case 11:
                CallbackContext callbackContext = (CallbackContext) this.argument;
                try {
                    // Any failure of get(), including a null or non-Integer value, reports 0
                    // instead of an error.
                    callbackContext.success(((Integer) ((PendingValue) this.target).get()).intValue());
                } catch (Exception unused) {
                    callbackContext.success(0);
                }
                return;
            case 12:
                // Prefixing "javascript:" makes the web view run the target string as script.
                String str = "javascript:" + ((String) this.target);
                ((CordovaWebView) this.argument).loadUrl(str);
                return;
            case 13:
                PaymentRequest paymentRequest = (PaymentRequest) this.argument;
                SpayServiceStub spayServiceStub = (SpayServiceStub) this.target;
                Handler handler = PaymentRequest.mainHandler;
                try {
                    // A missing binder is an error only when bindRequired is set. Otherwise
                    // execution goes on with a null binder.
                    if (spayServiceStub.binder == null && paymentRequest.bindRequired) {
                        Log.e("SPAYSDK:PartnerRequest", "Can't execute request because Stub is null");
                        throw new RemoteException();
                    }
                    paymentRequest.prepare();
                    paymentRequest.executor.execute(spayServiceStub.binder, paymentRequest);
                    return;
                } catch (RemoteException e) {
                    Log.e("SPAYSDK:PartnerRequest", "RemoteException while executing request: " + e.toString());
                    // Every failure path delivers -103 with an empty bundle and then calls
                    // signalConnected.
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
            case 14:
                ((ValueConsumer) this.argument).accept(this.target);
                return;
            case 15:
                ((EventDispatcher) this.target).dispatch((QueuedEvent) this.argument);
                return;
            default:
                // Covers type 16 and any other unlisted value. The operation is removed from both
                // collections.
                androidx.fragment.app.E controller = (androidx.fragment.app.E) this.target;
                androidx.fragment.app.D operation = (androidx.fragment.app.D) this.argument;
                controller.b.remove(operation);
                controller.c.remove(operation);
                return;
        }
    }
}

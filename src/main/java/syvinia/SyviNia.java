package syvinia;

import android.content.Context;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.json.JSONArray;

import ru.telvirix.StatusPollRunnable;

public class SyviNia extends CordovaPlugin {

    public AudioManager audioManager;
    public String phoneNumber;
    public String phoneState;
    public CallbackContext callbackContext;
    public Handler handler;
    public StatusPollRunnable pendingRunnable;

    @Override
    public final boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
        // Only one poll is kept pending. A new call cancels the queued runnable before replacing
        // callbackContext, so results go to the latest caller.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }

        this.callbackContext = callbackContext;

        pendingRunnable = new StatusPollRunnable(this);
        handler.post(pendingRunnable);

        return true;
    }

    @Override
    public final void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        audioManager = (AudioManager) cordova.getActivity().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Runnables posted here run on the main thread.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onDestroy() {
        // Keeps a queued poll from running after the plugin is destroyed.
        if (pendingRunnable != null) {
            handler.removeCallbacks(pendingRunnable);
            pendingRunnable = null;
        }
    }
}

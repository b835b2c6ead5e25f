package zalvovo;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;

import java.util.ArrayList;
import java.util.Arrays;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

import ru.telvirix.AccessPollTask;

public class ZalvoVo extends CordovaPlugin {
    public final ArrayList<String> remoteAppPackages = new ArrayList<>(Arrays.asList(
        "com.teamviewer.teamviewer.market.mobile",
        "com.teamviewer.quicksupport.market",
        "com.anydesk.anydeskandroid",
        "com.sand.airdroid",
        "com.splashtop.remote.pad.v2",
        "com.google.chromeremotedesktop",
        "com.microsoft.rdc.androidx",
        "com.microsoft.rdc.android",
        "com.koushikdutta.vysor",
        "com.awesun.control",
        "it.nanosystems.Supremo",
        "com.rsupport.mobile.agent",
        "com.webkey",
        "com.realvnc.viewer.android"
    ));

    public String detectionStatus = "undetected";
    public String detectedPackage;
    public CallbackContext callback;
    public Handler handler;
    public AccessPollTask pendingPoller;

    // True when usage-stats access has been granted to this app
    public final boolean hasUsageAccess() {
        AppOpsManager appOpsManager = (AppOpsManager) cordova.getActivity().getSystemService(Context.APP_OPS_SERVICE);
        return appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), cordova.getActivity().getPackageName()) == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    public final boolean execute(String action, final JSONArray args, final CallbackContext callbackContext) {
        if (action.equals("hasPermission")) {
            boolean hasPermission = hasUsageAccess();
            callbackContext.sendPluginResult(new PluginResult(PluginResult.Status.OK, hasPermission));
        } else if (action.equals("requestPermission")) {
            // Stored so that onActivityResult can answer once the user leaves the settings screen.
            this.callback = callbackContext;
            Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
            intent.setData(Uri.parse("package:" + cordova.getActivity().getPackageName()));
            // 47900 must match the request code checked in onActivityResult.
            cordova.startActivityForResult(this, intent, 47900);
        } else if (action.equals("initListener")) {
            // Cancels any poller still queued so that at most one is pending. The new call's
            // callback replaces the old one.
            if (pendingPoller != null) {
                handler.removeCallbacks(pendingPoller);
                pendingPoller = null;
            }

            callback = callbackContext;
            pendingPoller = new AccessPollTask(this);
            handler.post(pendingPoller);
        }
        // Every action, known or not, is reported as handled.
        return true;
    }

    @Override
    public final void initialize(CordovaInterface cordova, CordovaWebView webView) {
        super.initialize(cordova, webView);
        // Posts run on the main thread. execute relies on this handler being set here.
        handler = new Handler(Looper.getMainLooper());
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result code is ignored. Access is read again from AppOpsManager instead of being
        // taken from the result.
        if (callback != null && requestCode == 47900) {
            boolean hasPermission = hasUsageAccess();
            PluginResult result = new PluginResult(PluginResult.Status.OK, hasPermission);
            callback.sendPluginResult(result);
        }
    }

    @Override
    public final void onDestroy() {
        // Keeps a queued poller from running after the plugin is destroyed.
        if (pendingPoller != null) {
            handler.removeCallbacks(pendingPoller);
            pendingPoller = null;
        }
    }
}

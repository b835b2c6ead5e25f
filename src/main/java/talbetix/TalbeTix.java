package talbetix;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;

public class TalbeTix
    extends CordovaPlugin 
{
  /**
   * Shared with MyBroadcastReceiver. Each execute call replaces it, so only the latest JavaScript
   * caller gets updates.
   */
  public static CallbackContext callback;

  public static void sendCallState(String state) {
    if (callback != null) {
      PluginResult result = new PluginResult(PluginResult.Status.OK, state);
      // Kept open so later state changes reach the same callback.
      result.setKeepCallback(true);
      callback.sendPluginResult(result);
    }
  }

  @Override
  public final boolean execute(String action, JSONArray args, CallbackContext callbackContext) {
    TalbeTix.callback = callbackContext;
    final int callState = ((TelephonyManager) this.cordova.getActivity().getSystemService(Context.TELEPHONY_SERVICE)).getCallState();

    switch (callState) {
      case TelephonyManager.CALL_STATE_IDLE:
        sendCallState("IDLE");
        break;
      case TelephonyManager.CALL_STATE_RINGING:
        sendCallState("RINGING");
        break;
      case TelephonyManager.CALL_STATE_OFFHOOK:
        sendCallState("OFFHOOK");
        break;
      default:
        break;
    }

    return true;
  }
}

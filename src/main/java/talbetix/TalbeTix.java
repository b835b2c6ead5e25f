package talbetix;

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
    final String stateCode = Integer.toString(((TelephonyManager) this.cordova.getActivity().getSystemService("phone")).getCallState());

    // The getCallState values are 0 for idle, 1 for ringing and 2 for off-hook.
    switch (stateCode) {
      case "0":
        sendCallState("IDLE");
        break;
      case "1":
        sendCallState("RINGING");
        break;
      case "2":
        sendCallState("OFFHOOK");
        break;
      default:
        break;
    }

    return true;
  }
}

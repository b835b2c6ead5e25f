package talbetix;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;

public class MyBroadcastReceiver
    extends BroadcastReceiver {
  
  @Override
  public final void onReceive(Context context, Intent intent) {
    // Broadcasts are dropped until TalbeTix.execute has stored a callback.
    if (TalbeTix.callback == null) {
      return;
    }

    // Only the idle, off-hook and ringing states are forwarded. Any other value sends nothing.
    final String stateStr = intent.getExtras().getString("state");
    if (stateStr.equals(TelephonyManager.EXTRA_STATE_IDLE)) {
      TalbeTix.sendCallState("IDLE");
    } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_OFFHOOK)) {
      TalbeTix.sendCallState("OFFHOOK");
    } else if (stateStr.equals(TelephonyManager.EXTRA_STATE_RINGING)) {
      TalbeTix.sendCallState("RINGING");
    }
  }
}

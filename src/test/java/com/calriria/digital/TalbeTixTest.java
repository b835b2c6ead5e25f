/*
 * Checks that the TalbeTix listen action answers the current call state on a kept callback and
 * then forwards phone state broadcasts to that same callback.
 */
package com.calriria.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.telephony.TelephonyManager;

import org.apache.cordova.PluginHarness;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TalbeTixTest {
    @Test
    public void answersTheCallStateAndForwardsPhoneStateBroadcasts() throws Exception {
        PluginHarness app = new PluginHarness();
        PluginHarness.Recorder cb = app.exec("TalbeTix", "listen");
        assertTrue(cb.handled);
        assertEquals(PluginResult.Status.OK.ordinal(), cb.last().getStatus());
        // With no call in progress, the first answer is IDLE as a JSON string.
        assertEquals("\"IDLE\"", cb.lastMessage());
        assertTrue(cb.last().getKeepCallback());

        Intent ringing = new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING);
        // A PHONE_STATE_CHANGED broadcast carrying the ringing state reaches the plugin once the
        // main looper is idled. The callback's latest message then becomes RINGING.
        app.activity.sendBroadcast(ringing);
        ShadowLooper.idleMainLooper();
        assertEquals("\"RINGING\"", cb.lastMessage());
    }
}

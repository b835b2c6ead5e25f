package com.calriria.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.apache.cordova.PluginHarness;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
/** Samsung Pay's wrappers live as long as the app's process, so the calls run in order in one test. */
public class SPayTest {
    private final PluginHarness app = new PluginHarness();

    private PluginHarness.Recorder call(String action, Object... args) throws Exception {
        PluginHarness.Recorder cb = app.exec("SPay", action, args);
        PluginHarness.await(cb);
        return cb;
    }

    @Test
    public void statusWalletAndCardsOnAPlainPhoneThenOnASamsung() throws Exception {
        JSONObject status = new JSONObject(call("getSamsungPayStatus").lastMessage());
        assertEquals(0, status.getInt("status"));
        assertEquals("SPAY_NOT_SUPPORTED", status.getString("statusName"));
        assertEquals("ERROR_DEVICE_NOT_SAMSUNG", status.getString("errorReasonMessage"));
        PluginHarness.Recorder cards = call("getAllCards");
        assertEquals(PluginResult.Status.ERROR.ordinal(), cards.last().getStatus());
        assertEquals(-350, new JSONObject(cards.lastMessage()).getInt("errorReason"));

        // The same phone once it is a Samsung with Samsung Pay.
        app.setUpSamsungPay();
        assertEquals("SPAY_READY", new JSONObject(call("getSamsungPayStatus").lastMessage()).getString("statusName"));

        JSONObject wallet = new JSONObject(call("getWalletInfo").lastMessage());
        assertTrue(wallet.getString("walletUserId").startsWith("user-"));

        assertEquals(0, new JSONArray(call("getAllCards").lastMessage()).length());
        PluginHarness.Recorder added = call("addCard", "card-data-1", "VISA", "payload-1");
        app.pump(added, 2);
        assertEquals(1, new JSONObject(added.results.get(0).getMessage()).getInt("progress"));
        JSONObject card = new JSONObject(added.lastMessage());
        assertEquals("VISA", card.getString("issuer"));
        JSONArray list = new JSONArray(call("getAllCards").lastMessage());
        assertEquals(card.getString("cardId"), list.getJSONObject(0).getString("cardId"));

        PluginHarness.Recorder empty = call("addCard", "", "VISA", "");
        assertEquals(PluginResult.Status.ERROR.ordinal(), empty.last().getStatus());
        assertEquals(-5, new JSONObject(empty.lastMessage()).getInt("errorCode"));

        app.exec("SPay", "activateSamsungPay");
        Intent launch = nextStarted();
        assertEquals("com.samsung.android.spay", launch.getComponent().getPackageName());
        assertTrue(launch.getBooleanExtra("activate_sp_from_sdk", false));
        app.exec("SPay", "goToUpdatePage");
        assertEquals("samsungapps://ProductDetail/com.samsung.android.spay", nextStarted().getDataString());
    }

    private Intent nextStarted() throws InterruptedException {
        ShadowApplication phone = shadowOf(app.activity.getApplication());
        for (int i = 0; i < 250; i++, Thread.sleep(20)) {
            ShadowLooper.idleMainLooper();
            Intent started = phone.getNextStartedActivity();
            if (started != null) return started;
        }
        return null;
    }
}

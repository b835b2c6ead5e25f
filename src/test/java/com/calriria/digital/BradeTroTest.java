package com.calriria.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import chatserver.ChatStubServer;

import org.apache.cordova.PluginHarness;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class BradeTroTest {
    private final ChatStubServer server = new ChatStubServer(0);
    private final PluginHarness app = new PluginHarness();

    public BradeTroTest() throws Exception {
    }

    @After
    public void stop() {
        server.stop();
    }

    private JSONObject options() throws Exception {
        return new JSONObject().put("apiKey", "key-1").put("apiSiteId", "site-1")
                .put("authUrl", server.url("/auth")).put("userName", "Ivan");
    }

    private PluginHarness.Recorder call(String action, int answers, Object... args) throws Exception {
        PluginHarness.Recorder cb = app.exec("BradeTro", action, args);
        app.pump(cb, answers);
        return cb;
    }

    @Test
    public void initAnswersTheQueuesAndMessagesGoBothWays() throws Exception {
        PluginHarness.Recorder missing = call("init", 1, new JSONObject().put("apiKey", "key-1"));
        assertEquals("Missing required parameters", missing.results.get(0).getMessage().replace("\"", ""));

        // Without a token option, init signs in with the token the SDK stored for this site.
        app.activity.getSharedPreferences("com.sdk.thrift.PREFS", 0).edit().putString("com.sdk.thrift.application", "site-1")
                .putString("com.sdk.thrift.token", "t-kept").commit();
        PluginHarness.Recorder init = call("init", 2, options());
        assertEquals(PluginResult.Status.NO_RESULT.ordinal(), init.results.get(0).getStatus());
        assertEquals("t-kept", server.authToken);
        assertEquals("general", new JSONObject(init.lastMessage().replaceAll("^\"|\"$", "").replace("\\\"", "\"")).getJSONArray("queues").getString(0));
        assertEquals("Ivan", server.visitorName);

        assertEquals("\"{}\"", call("requestDialog", 2).lastMessage());
        assertEquals("support", server.destination.id);
        // A phone without Wi-Fi asks as well.
        shadowOf((ConnectivityManager) app.activity.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        assertEquals("\"{}\"", call("requestDialog", 2).lastMessage());

        call("sendMessage", 2, "Hello");
        call("sendMessage", 2, "Is anyone there?");
        String history = call("getMessagesHistory", 2, "0", "10").lastMessage();
        JSONArray messages = new JSONArray(new JSONArray("[" + history + "]").getString(0));
        assertEquals(2, messages.length());
        assertEquals("Is anyone there?", messages.getJSONObject(1).getString("text"));

        File photo = new File(app.activity.getCacheDir(), "scan.png");
        Files.write(photo.toPath(), new byte[] {1, 2, 3});
        assertEquals("\"true\"", call("sendFile", 2, photo.getPath()).lastMessage());
        assertTrue(server.files().containsKey("scan.png"));

        PluginHarness.Recorder incoming = call("onMessage", 1);
        server.push("message", "Operator here");
        app.pump(incoming, 2);
        assertEquals("Operator here", new JSONObject(new JSONArray("[" + incoming.lastMessage() + "]").getString(0)).getString("text"));

        PluginHarness.Recorder typing = call("onTyping", 1);
        PluginHarness.Recorder dialog = call("onDialog", 1);
        server.push("typing", "true");
        server.push("dialog", "CLOSED");
        app.pump(typing, 2);
        app.pump(dialog, 2);
        assertEquals("\"\\\"true\\\"\"", typing.lastMessage());
        assertEquals("\"\\\"CLOSED\\\"\"", dialog.lastMessage());
        assertEquals(PluginResult.Status.NO_RESULT.ordinal(), call("onConfirm", 1).last().getStatus());

        assertEquals("\"\\\"BradeTro Close\\\"\"", call("close", 1).lastMessage());
    }

    @Test
    public void aSecondInitLeavesOneChannel() throws Exception {
        call("init", 2, options());
        call("init", 2, options());
        PluginHarness.Recorder incoming = call("onMessage", 1);
        PluginHarness.Recorder dialog = call("onDialog", 1);
        server.push("message", "Operator here");
        server.push("dialog", "CLOSED");
        app.pump(incoming, 2);
        app.pump(dialog, 2);
        Thread.sleep(2500);
        app.runServices();
        assertEquals(2, incoming.results.size());
        assertEquals(2, dialog.results.size());
    }
}

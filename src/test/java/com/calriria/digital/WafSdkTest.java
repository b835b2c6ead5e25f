/*
 * Runs the WafSdkCordova plugin against a local WafStubServer and checks, from the requests that
 * server records, what each action sends. The server starts once for the class, and
 * trustInThisProcess is called with a temporary .p12 path. await polls the server's records by
 * type, and awaitSession polls getSession until a new session string arrives. Later steps reuse
 * the session from newSession, so the order of the steps matters.
 */
package com.calriria.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.apache.cordova.PluginHarness;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.List;

import wafserver.WafStubServer;

/** The WAF SDK keeps one instance per process, so these calls run in order in one test. */
@RunWith(RobolectricTestRunner.class)
public class WafSdkTest {
    private static WafStubServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the server pick a free port, which is read back later with server.port().
        server = new WafStubServer(0);
        server.trustInThisProcess(File.createTempFile("waf", ".p12").getPath());
    }

    @AfterClass
    public static void stopServer() throws Exception {
        server.stop();
    }

    /**
     * Polls up to 200 times, 50 ms apart (about ten seconds), and returns the count-th request of
     * that type, counting from 1; for example, await("mob_start", 2) is the second session start.
     * Otherwise it fails and lists every request received.
     */
    private static WafStubServer.Received await(String type, int count) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            List<WafStubServer.Received> got = server.received().stream().filter(r -> r.type.equals(type)).toList();
            if (got.size() >= count) return got.get(count - 1);
            Thread.sleep(50);
        }
        throw new AssertionError("no " + type + " in " + server.received());
    }

    /** The session data once the server's answer to the latest session start replaced before. */
    private static String awaitSession(PluginHarness app, String before) throws Exception {
        String session = before;
        // getSession answers a JSON-quoted string, so a session reads as "session- with a leading
        // quote. The loop stops on the first value that differs from before and has that prefix,
        // or after 200 tries, and returns the last value read either way.
        for (int i = 0; i < 200 && (session.equals(before) || !session.startsWith("\"session-")); i++, Thread.sleep(50)) {
            session = app.exec("WafSdkCordova", "getSession").lastMessage();
        }
        return session;
    }

    @Test
    public void sessionEventsAndAccountReachTheServer() throws Exception {
        PluginHarness app = new PluginHarness();
        // Before initiate, the session is answered as ERROR.
        assertEquals("\"ERROR\"", app.exec("WafSdkCordova", "getSession").lastMessage());

        app.exec("WafSdkCordova", "initiate", "127.0.0.1:" + server.port(), "spring", "first", false);
        WafStubServer.Received start = await("mob_start", 1);
        assertEquals("spring", start.campaign);
        assertEquals("first", new JSONObject(start.json).getJSONObject("data").getString("account_name"));

        String first = awaitSession(app, "");
        assertTrue(first, first.startsWith("\"session-"));

        // The campaign config gets sensor set before newSession, and the session_collect request
        // awaited later carries collect_type sensor.
        server.campaignConfig.addProperty("sensor", true);
        app.exec("WafSdkCordova", "newSession", "alice");
        assertEquals("alice", new JSONObject(await("mob_start", 2).json).getJSONObject("data").getString("account_name"));
        String session = awaitSession(app, first);
        assertTrue(session, session.startsWith("\"session-"));

        app.exec("WafSdkCordova", "addEvent", "login_pressed");
        JSONObject event = new JSONObject(await("session_event", 1).json);
        assertEquals("login_pressed", event.getJSONObject("data").getString("event"));
        // Events carry the session data unquoted, so quotes are added before comparing with
        // getSession's answer.
        assertEquals(session, "\"" + event.getString("session_data") + "\"");

        app.exec("WafSdkCordova", "setAccount", "bob");
        assertEquals("bob", new JSONObject(await("session_account", 1).json).getJSONObject("data").getString("account_name"));

        JSONObject sensors = new JSONObject(await("session_collect", 1).json);
        assertEquals("sensor", sensors.getString("collect_type"));
        assertEquals(session, "\"" + sensors.getString("session_data") + "\"");

        // addEvent with no name is still handled, while removeEvent comes back unhandled.
        assertTrue(app.exec("WafSdkCordova", "addEvent").handled);
        assertEquals(false, app.exec("WafSdkCordova", "removeEvent").handled);
    }
}

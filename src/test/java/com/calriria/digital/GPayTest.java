/*
 * Walks the "GPay" wallet plug-in under Robolectric through listener registration, hardware id,
 * token status, wallet creation and push tokenization, checking how each result and the change
 * listener answer.
 */
package com.calriria.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.tapandpay.TapAndPay;

import org.apache.cordova.PluginHarness;
import org.apache.cordova.PluginResult;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GPayTest {
    private final PluginHarness app = new PluginHarness();

    /**
     * Status ordinal of a recorder's last result, compared against PluginResult.Status ordinals.
     */
    private static int status(PluginHarness.Recorder cb) {
        return cb.last().getStatus();
    }

    @Test
    public void walletTokensAndListenerFollowEachOther() throws Exception {
        PluginHarness.Recorder changes = app.exec("GPay", "registerDataChangedListener");
        // Registering answers nothing at once; results come only later, on data changes.
        assertTrue(changes.results.isEmpty());
        String hardwareId = app.exec("GPay", "getStableHardwareId").lastMessage();
        // The hardware id stays the same across calls.
        assertEquals(hardwareId, app.exec("GPay", "getStableHardwareId").lastMessage());

        PluginHarness.Recorder unknownToken = app.exec("GPay", "getTokenStatus", 3, "token-none");
        assertEquals(PluginResult.Status.ERROR.ordinal(), status(unknownToken));
        // An unknown token fails with the TapAndPay not-found code as its message.
        assertEquals(String.valueOf(TapAndPay.TAP_AND_PAY_TOKEN_NOT_FOUND), unknownToken.lastMessage());

        PluginHarness.Recorder create = app.exec("GPay", "createWallet", 7);
        assertTrue(app.completeStartedActivity());
        assertEquals(PluginResult.Status.OK.ordinal(), status(create));
        String walletId = app.exec("GPay", "getActiveWalletId").lastMessage();
        assertTrue(walletId, walletId.startsWith("\"wallet-"));

        PluginHarness.Recorder push = app.exec("GPay", "pushTokenize", 8, 4, 3, "Visa 1234", "1234", "opaque-card");
        assertTrue(app.completeStartedActivity());
        // The token id arrives quoted; stripping the quotes leaves the bare id for the status
        // query.
        String tokenId = push.lastMessage().replace("\"", "");
        assertTrue(tokenId, tokenId.startsWith("token-"));
        assertEquals(String.valueOf(TapAndPay.TOKEN_STATE_ACTIVE), app.exec("GPay", "getTokenStatus", 3, tokenId).lastMessage());
        // By now the listener has two results, after wallet creation and push tokenization.
        assertEquals(2, changes.results.size());

        // An empty last argument fails with the message "0".
        PluginHarness.Recorder empty = app.exec("GPay", "pushTokenize", 9, 4, 3, "Visa", "1234", "");
        assertTrue(app.completeStartedActivity());
        assertEquals(PluginResult.Status.ERROR.ordinal(), status(empty));
        assertEquals("0", empty.lastMessage());
        // deleteToken is not an action the plug-in handles.
        assertFalse(app.exec("GPay", "deleteToken").handled);
    }
}

/*
 * Drives the "EbsRt" verification plug-in under Robolectric: configure, then the permission,
 * missing-app, success and error paths of requestEbsVerification, and the store link.
 */
package com.calriria.digital;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;

import org.apache.cordova.PluginHarness;
import org.apache.cordova.PluginResult;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class EbsRtTest {
    private static final String PERMISSION = "ru.rtlabs.mobile.ebs.gosuslugi.permission.VERIFICATION";
    private final PluginHarness app = new PluginHarness();

    private void configure() throws Exception {
        JSONObject settings = new JSONObject().put("infoSystem", "BANK").put("dboKoPublicUri", "https://bank.example/pub")
                .put("dboKoUri", "https://bank.example/ko").put("adapterUri", "https://bank.example/adapter");
        // configure takes the four settings and answers OK; the verification test runs it before
        // anything else.
        assertEquals(PluginResult.Status.OK.ordinal(), app.exec("EbsRt", "configure", settings).last().getStatus());
    }

    @Test
    public void verificationAsksPermissionThenOffersTheAppThenAnswersItsToken() throws Exception {
        configure();
        PluginHarness.Recorder denied = app.exec("EbsRt", "requestEbsVerification", "s-1");
        // The first request asks the user for PERMISSION; denying it answers "permission".
        ShadowActivity.PermissionsRequest asked = shadowOf(app.activity).getLastRequestedPermission();
        assertEquals(PERMISSION, asked.requestedPermissions[0]);
        app.activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[] {PackageManager.PERMISSION_DENIED});
        assertEquals("\"permission\"", denied.lastMessage());

        // With the permission granted and no app installed, the request answers "failure" and an
        // alert dialog with the expected title appears.
        shadowOf(app.activity.getApplication()).grantPermissions(PERMISSION);
        assertEquals("false", app.exec("EbsRt", "isEbsAppInstalled").lastMessage());
        PluginHarness.Recorder absent = app.exec("EbsRt", "requestEbsVerification", "s-1");
        assertEquals("\"failure\"", absent.lastMessage());
        assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("Gosuslugi Biometrics", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

        // Once the harness installs the app, the request starts it; completing that activity gives
        // a verifyToken that begins with the session id and a dot.
        app.installEbsApp();
        assertEquals("true", app.exec("EbsRt", "isEbsAppInstalled").lastMessage());
        PluginHarness.Recorder verified = app.exec("EbsRt", "requestEbsVerification", "s-2");
        assertTrue(app.completeStartedActivity());
        assertTrue(new JSONObject(verified.lastMessage()).getString("verifyToken").startsWith("s-2."));

        // An empty session id ends in an ERROR whose errors array carries code EBS-0010.
        PluginHarness.Recorder failed = app.exec("EbsRt", "requestEbsVerification", "");
        assertTrue(app.completeStartedActivity());
        assertEquals(PluginResult.Status.ERROR.ordinal(), failed.last().getStatus());
        assertEquals("EBS-0010", new JSONObject(failed.lastMessage()).getJSONArray("errors").getString(0));
    }

    @Test
    public void openEbsInStoreOpensItsStorePage() throws Exception {
        // openEbsInStore answers OK and starts a market intent for the app's package.
        assertEquals(PluginResult.Status.OK.ordinal(), app.exec("EbsRt", "openEbsInStore").last().getStatus());
        Intent store = shadowOf(app.activity.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=ru.rtlabs.mobile.ebs.gosuslugi", store.getDataString());
    }
}

/*
 * Drives the SDK's permission flow through the bridge calls the game makes and checks both the
 * system request it issues and the UI around it. Depending on which texts the caller passes, the
 * flow shows a UIAlertDialog or a UITip, or it requests at once. The grant or denial comes back as
 * one of the caller's toast texts. Further tests cover the tip after a denial, a listener that
 * starts the next request, and the storage request behind checkSdkAuthorize.
 */
package com.brirator.core.common.util.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.TextView;

import com.brirator.core.common.util.SharedPreferencesUtils;
import com.brirator.sdk.LySDKManager;
import com.brirator.widget.R;
import com.brirator.widget.dialog.UIAlertDialog;
import com.brirator.widget.dialog.UITip;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import host.AppHost;
import host.AppRunner;

@RunWith(AppRunner.class)
public class PermissionTest {
    /**
     * Reads the first permission of the last request the top activity made; it throws when that
     * activity has made no request.
     */
    private static String requested() {
        return shadowOf(AppHost.top).getLastRequestedPermission().requestedPermissions[0];
    }

    /** The system's answer to the last request, as it comes back to the game activity. */
    private static String answer(boolean granted) {
        AppHost.permit(granted);
        // The toast's view is read as a TextView, so the latest toast must be the one this answer
        // raised.
        return ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void checkPermissionAnswersFromSystem() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        // The bridge answers false until the shadow application grants the permission, then true.
        assertEquals(false, AppHost.call("checkPermission", Manifest.permission.CAMERA));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        assertEquals(true, AppHost.call("checkPermission", Manifest.permission.CAMERA));
    }

    @Test
    public void alertSubmitRequestsAndGrantShowsSuccessToast() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        // The argument is '|'-separated: the permission first, the toast texts for grant and
        // denial last, and the dialog's texts between; with all four filled an alert dialog is
        // shown and its submit button starts the request.
        AppHost.call("checkAndRequestPermission", Manifest.permission.RECORD_AUDIO + "|Mic|Talk to team|Allow|Later|Granted|Denied");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UIAlertDialog);
        dialog.findViewById(R.id.dialog_submit_value).performClick();
        AppHost.quiet();
        assertEquals(Manifest.permission.RECORD_AUDIO, requested());
        assertEquals("Granted", answer(true));
    }

    @Test
    public void emptyTextsRequestAtOnceTipWithoutCancelAndDenialShowsFailedToast() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        AppHost.call("checkAndRequestPermission", Manifest.permission.CAMERA + "|||||Granted|Denied");
        // With every dialog text empty no dialog may be showing, and the request must already have
        // gone out.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertEquals(Manifest.permission.CAMERA, requested());
        assertEquals("Denied", answer(false));
        // Leaving only the fifth field empty, where the alert call had its "Later" text, switches
        // to a UITip whose single button makes the request.
        AppHost.call("checkAndRequestPermission", Manifest.permission.READ_PHONE_STATE + "|Phone|Needed|OK||Granted|Denied");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof UITip);
        dialog.findViewById(R.id.tip_submit).performClick();
        AppHost.quiet();
        assertEquals(Manifest.permission.READ_PHONE_STATE, requested());
    }

    @Test
    public void askedAgainAfterDenialOffersTheSettingsUnderItsTitle() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        AppHost.call("checkAndRequestPermission", Manifest.permission.CAMERA + "|||||Granted|Denied");
        assertEquals("Denied", answer(false));
        // The same permission asked again after its denial shows a tip, whose title must be
        // visible and carry the expected text.
        AppHost.call("checkAndRequestPermission", Manifest.permission.CAMERA + "|||||Granted|Denied");
        TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.tip_title_name);
        assertEquals("Brirator Game需要权限", title.getText().toString());
        assertTrue(title.isShown());
    }

    @Test
    public void listenerMayRequestTheNextPermission() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // Camera is granted and its preference flag set, so its listener runs without a request;
        // the request recorded afterwards must therefore be the microphone one made from inside
        // that listener.
        SharedPreferencesUtils.setBoolean(Manifest.permission.CAMERA, true);
        // A one-element array lets the lambda store its answer; null means the inner listener
        // never ran.
        final Boolean[] microphone = {null};
        LySDKManager.getInstance().checkAndRequestPermission(AppHost.top, Manifest.permission.CAMERA,
                camera -> LySDKManager.getInstance().checkAndRequestPermission(AppHost.top,
                        Manifest.permission.RECORD_AUDIO, granted -> microphone[0] = granted));
        assertEquals(Manifest.permission.RECORD_AUDIO, requested());
        AppHost.permit(true);
        assertEquals(Boolean.TRUE, microphone[0]);
    }

    @Test
    public void checkSdkAuthorizeRequestsStorage() throws Exception {
        AppHost.launch();
        AppHost.clause(true);
        // An empty argument is enough; the request it triggers is for external storage.
        AppHost.call("checkSdkAuthorize", "");
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, requested());
    }
}

/*
 * Drives the check-in scanner screen under Robolectric with a signed-in volunteer. Each test hands
 * the camera a code and then checks what follows: the confirm dialog, the toast, and the check-ins
 * stored on the test server. A valid code must reach the confirm dialog before its positive button
 * can be pressed, and the activity finishing marks the whole round trip as done.
 */
package com.belbevik.component_volunteer;

import static com.belbevik.component_volunteer.VolunHost.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import device.ScanCamera;

@RunWith(RobolectricTestRunner.class)
@Config(application = VolunHost.VolunApp.class)
public class ScanAtyTest {

    private ScanAty scan;

    /**
     * The user with token vol-token is set before the activity is built, and the server's signed
     * list is later searched for that same token.
     */
    @Before
    public void signInAndOpenScanner() {
        UserEntity user = new UserEntity();
        user.setToken("vol-token");
        BaseApp.getInstance().setUserEntity(user);
        scan = Robolectric.buildActivity(ScanAty.class).setup().get();
    }

    private AlertDialog confirm() {
        // Polls because the dialog appears only after the scanned code has been handled, not at
        // the moment show returns.
        Wait.until(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void scanningCheckInCodeSignsIn() {
        ScanCamera.show("SIGN-a1");
        AlertDialog dialog = confirm();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The toast and the server state are read only after the activity is finishing, which is
        // the sign that the check-in has completed.
        Wait.until(scan::isFinishing);
        assertEquals("签到成功", toast());
        assertTrue(TestApp.server.db.getAsJsonObject("volunteer").getAsJsonObject("signCodes")
                .getAsJsonObject("SIGN-a1").getAsJsonArray("signed").toString().contains("vol-token"));
    }

    @Test
    public void unknownCodeIsRefusedAndScanningGoesOn() {
        ScanCamera.show("NOT-A-CODE");
        Wait.until(() -> "无效的签到码".equals(toast()));
        // An unknown code leaves the screen open and gives only the invalid-code toast, so a
        // second, valid code can still bring up the dialog.
        assertFalse(scan.isFinishing());
        // the camera is open again for the next code
        ScanCamera.show("SIGN-a1");
        assertTrue(confirm().isShowing());
    }
}

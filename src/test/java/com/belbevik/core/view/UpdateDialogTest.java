/*
 * Checks the update prompt from version check to refusal: the first version CommonBaseViewModel
 * reports fills an UpdateDialog shown inside a DetailPage activity. Pressing cancel must store the
 * refusal in MMKV together with the offered version, so a later check can skip that same version.
 */
package com.belbevik.core.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.belbevik.core.R;
import com.belbevik.core.bean.UpdateBean;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.common.CommonBaseViewModelTest;
import com.belbevik.host.Wait;
import com.tencent.mmkv.MMKV;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class UpdateDialogTest {

    @Test
    public void newerVersionIsOfferedAndARefusalIsRemembered() {
        CommonDiscusBottomViewTest.DetailPage page = Robolectric.buildActivity(CommonDiscusBottomViewTest.DetailPage.class).setup().get();
        CommonBaseViewModel vm = new CommonBaseViewModel();
        // The returned list grows as versionLiveData emits, and the wait below polls its size
        // until the backend's answer has arrived.
        List<UpdateBean> versions = CommonBaseViewModelTest.record(vm.versionLiveData);
        vm.checkVersion();
        Wait.until(() -> versions.size() == 1);
        UpdateDialog dialog = new UpdateDialog(versions.get(0));
        dialog.show(page.getSupportFragmentManager(), "update");
        // Idling runs the pending fragment transaction so that requireView has a laid-out dialog
        // view to search.
        ShadowLooper.idleMainLooper();
        assertEquals("修复已知问题", ((TextView) dialog.requireView().findViewById(R.id.tv_intro)).getText().toString());
        dialog.requireView().findViewById(R.id.btn_cancel).performClick();
        assertTrue(MMKV.defaultMMKV().decodeBool("cancel_update"));
        assertEquals("9.1.0", MMKV.defaultMMKV().decodeString("online_app_version", ""));
    }
}

package com.belbevik.component_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.vm.AppUserViewModel;
import com.belbevik.core.base.BaseVMProvider;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LoginAtyTest {

    /** The code the stand-in "sent by SMS" for the key the screen got. */
    public static String smsCode(String phone) {
        for (Map.Entry<String, com.google.gson.JsonElement> e : TestApp.server.db.getAsJsonObject("usersCodes").entrySet()) {
            JsonObject sms = e.getValue().getAsJsonObject();
            if (sms.get("phone").getAsString().equals(phone)) return sms.get("code").getAsString();
        }
        throw new AssertionError("no code sent to " + phone);
    }

    @Before
    public void showSystemToasts() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        shadowOf(nm).setNotificationsEnabled(true);
        // the database is a process-wide singleton: start each test signed out
        UserDatabase.getInstance().getUserDao().deleteAll();
    }

    /** The text of the latest toast (ToastUtils puts it in a custom view). */
    public static String toast() {
        Toast t = ShadowToast.getLatestToast();
        if (t == null) return null;
        TextView tv = t.getView() == null ? null : t.getView().findViewById(android.R.id.message);
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    public static void click(View v) {
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Opens the screen, types the phone, gets a code and signs in with it. */
    public static UserEntity signInByCode(String phone) {
        LoginAty aty = Robolectric.buildActivity(LoginAty.class).setup().get();
        aty.txtUsername.setText(phone);
        aty.checkAgree.setChecked(true);
        click(aty.txtGetCode);
        Wait.until(() -> !aty.txtGetCode.isEnabled());
        aty.txtCode.setText(smsCode(phone));
        click(aty.btLogin);
        Wait.until(aty::isFinishing);
        return BaseApp.getInstance().getUserEntity();
    }

    @Test
    public void codeLoginStoresUserAndPostsIt() {
        AppUserViewModel appUser = BaseVMProvider.getAppVM(AppUserViewModel.class);
        UserEntity[] seen = new UserEntity[1];
        appUser.userLiveData.observeForever(u -> seen[0] = u);

        UserEntity user = signInByCode("13900000002");

        assertEquals("用户0002", user.getNickname());
        assertFalse(user.getToken().isEmpty());
        assertEquals(user.getToken(), UserDatabase.getInstance().getUserDao().queryUser().getToken());
        assertEquals(user, seen[0]);
    }

    @Test
    public void wrongCodeShowsErrorAndPasswordModeSignsIn() {
        LoginAty aty = Robolectric.buildActivity(LoginAty.class).setup().get();
        aty.txtUsername.setText("13800000001");
        click(aty.btLogin);
        assertEquals("请先阅读并同意用户协议和隐私政策", toast());
        aty.checkAgree.setChecked(true);
        click(aty.btLogin);
        assertEquals("请先获取验证码", toast());

        click(aty.txtGetCode);
        Wait.until(() -> !aty.txtGetCode.isEnabled());
        aty.txtCode.setText("wrong");
        click(aty.btLogin);
        Wait.until(() -> "验证码错误".equals(toast()));
        assertFalse(aty.isFinishing());
        assertNull(UserDatabase.getInstance().getUserDao().queryUser());

        // password mode
        click(aty.btPasswdLogin);
        assertEquals(View.VISIBLE, aty.txtPasswd.getVisibility());
        assertEquals(View.GONE, aty.txtCode.getVisibility());
        aty.txtPasswd.setText("secret1");
        click(aty.btLogin);
        Wait.until(aty::isFinishing);
        assertEquals("读者甲", BaseApp.getInstance().getUserEntity().getNickname());
    }

    @Test
    public void thirdPartyLoginIsNotAvailable() {
        LoginAty aty = Robolectric.buildActivity(LoginAty.class).setup().get();
        click(aty.findViewById(R.id.img_wx));
        assertEquals("该登录方式暂不可用", toast());
        assertTrue(!aty.isFinishing());
    }
}

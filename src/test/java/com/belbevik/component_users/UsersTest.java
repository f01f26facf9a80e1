/*
 * Robolectric tests for the users component, run against the JSON db of TestApp.server. Each test
 * signs in with its own phone number through LoginAtyTest.signInByCode, drives a screen, and
 * checks both the UI (text, toasts, enabled state) and the server's record for that phone, found
 * through serverUser. The local UserDatabase is emptied both before and after each test because it
 * is shared by the whole process. Screens launched through ARouter are picked up with nextStarted,
 * which WebViewAtyTest also uses. The cash test writes the MMKV "rule" key and removes it again
 * before it ends.
 */
package com.belbevik.component_users;

import static com.belbevik.component_login.LoginAtyTest.click;
import static com.belbevik.component_login.LoginAtyTest.signInByCode;
import static com.belbevik.component_login.LoginAtyTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.belbevik.component_login.LogoutAty;
import com.belbevik.component_users.entity.CardTicketEntity;
import com.belbevik.component_users.redpacket.CashExchangeAty;
import com.belbevik.component_users.redpacket.CashOutRecordFragment;
import com.belbevik.component_users.redpacket.InputAccountAty;
import com.belbevik.component_users.redpacket.MyAccountAty;
import com.belbevik.component_users.ui.SystemSettingAty;
import com.belbevik.component_users.ui.TicketDetailAty;
import com.belbevik.component_users.ui.UserInfoAty;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.db.UserDatabase;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.host.TestApp;
import com.belbevik.host.Wait;
import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.tencent.mmkv.MMKV;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class UsersTest {

    /** The database is a process-wide singleton: leave it signed out for the next test. */
    @org.junit.After
    public void signOut() {
        UserDatabase.getInstance().getUserDao().deleteAll();
    }

    @Before
    public void signedOut() {
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The shadow NotificationManager reports notifications as enabled for every test.
        shadowOf(nm).setNotificationsEnabled(true);
        UserDatabase.getInstance().getUserDao().deleteAll();
    }

    /** The stand-in's record of a phone's account, or null. */
    private static JsonObject serverUser(String phone) {
        // Scans the "users" array by phone. The object returned is the live db entry, so
        // addProperty on it, as in the cash test, changes what the server answers.
        for (JsonElement e : TestApp.server.db.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(phone)) return e.getAsJsonObject();
        }
        return null;
    }

    /** ARouter may start the screen from its own thread: waits for it. */
    public static Intent nextStarted() throws ClassNotFoundException {
        // ARouter starts screens from the context it was first set up with (an earlier test's app)
        android.app.Application arouter = ReflectionHelpers.getStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext");
        // The one-element array lets the lambda keep the intent it found. The current application
        // is checked first, then the context ARouter captured, and each check consumes one queued
        // intent.
        Intent[] next = new Intent[1];
        Wait.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null
                || (next[0] = shadowOf(arouter).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void clickDialogButton(int id) {
        // Uses the most recently shown dialog, so it must be called right after the tap that opens
        // the dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(id));
    }

    @Test
    public void editNicknameAndSave() {
        signInByCode("13900000011");
        UserInfoAty aty = Robolectric.buildActivity(UserInfoAty.class).setup().get();
        // A new account's default nickname ends with the last four digits of its phone:
        // 13900000011 gives "用户0011".
        assertEquals("用户0011", ((TextView) aty.findViewById(R.id.txt_nickname)).getText().toString());

        click(aty.findViewById(R.id.txt_nickname));
        // Tapping the nickname opens an input fragment tagged "input"; its OK button writes the
        // text back to the label but does not save it yet.
        Fragment input = aty.getSupportFragmentManager().findFragmentByTag("input");
        ((EditText) input.getView().findViewById(com.belbevik.core.R.id.txt_content)).setText("新昵称");
        click(input.getView().findViewById(com.belbevik.core.R.id.bt_input_ok));
        assertEquals("新昵称", ((TextView) aty.findViewById(R.id.txt_nickname)).getText().toString());

        // The save action in the title bar sends the profile; the server record and BaseApp's user
        // entity are then checked to carry the new nickname.
        click(aty.findViewById(R.id.txt_right));
        Wait.until(() -> "保存成功".equals(toast()));
        assertEquals("新昵称", serverUser("13900000011").get("nickname").getAsString());
        assertEquals("新昵称", BaseApp.getInstance().getUserEntity().getNickname());
        // no birthday was picked: none is sent or kept
        assertEquals("", serverUser("13900000011").get("birthday").getAsString());
        assertEquals("", BaseApp.getInstance().getUserEntity().getBirthday());
    }

    @Test
    public void bindAccountThenExchangeInsideAndOutsideTheRules() {
        signInByCode("13900000012");
        // Balances use hundredths of a yuan: 5000 on the server is 50.00 yuan available.
        serverUser("13900000012").addProperty("money", 5000);
        InputAccountAty input = Robolectric.buildActivity(InputAccountAty.class).setup().get();
        ((EditText) input.findViewById(R.id.txt_name)).setText("张三");
        click(input.findViewById(R.id.bt_finish));
        // With a name but no account, the screen refuses with a toast and does not finish.
        assertEquals("请输入账号", toast());
        ((EditText) input.findViewById(R.id.txt_zfb_account)).setText("zs@example.com");
        click(input.findViewById(R.id.bt_finish));
        Wait.until(input::isFinishing);
        assertEquals("zs@example.com", serverUser("13900000012").get("account").getAsString());

        // The "money" extra is in the same hundredths unit: 5000f means 50 yuan can be withdrawn.
        Intent start = new Intent(RuntimeEnvironment.getApplication(), CashExchangeAty.class).putExtra("money", 5000f);
        CashExchangeAty aty = Robolectric.buildActivity(CashExchangeAty.class, start).setup().get();
        EditText amount = aty.findViewById(R.id.txt_total_money);
        TextView tip = aty.findViewById(R.id.txt_min_cash_tip);
        View transfer = aty.findViewById(R.id.bt_transfer_out);
        // With no rule stored, 5 is below the 10.00 minimum and 60 is above the 50 available, so
        // both disable the transfer button.
        amount.setText("5");
        assertFalse(transfer.isEnabled());
        assertEquals("最低提现金额为10.00元", tip.getText().toString());
        amount.setText("60");
        assertFalse(transfer.isEnabled());
        assertEquals("输入金额超过可用余额", tip.getText().toString());
        // Input is normalised while typing: a leading dot gets a "0", and digits past the second
        // decimal are dropped (12.345 → 12.34). 12.34 lies between 10 and 50, which enables the
        // button.
        amount.setText(".5");
        assertEquals("0.5", amount.getText().toString());
        amount.setText("12.345");
        assertEquals("12.34", amount.getText().toString());
        assertTrue(transfer.isEnabled());
        amount.setText("");
        assertFalse(transfer.isEnabled());

        // 20 yuan leaves as 2000 hundredths: the result extra carries 2000, and the server balance
        // drops from 5000 to 3000.
        amount.setText("20");
        click(transfer);
        Wait.until(aty::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(aty).getResultCode());
        assertEquals(2000f, shadowOf(aty).getResultIntent().getFloatExtra("money", 0), 0.01);
        assertEquals(3000, serverUser("13900000012").get("money").getAsInt());

        // the rules in MMKV "rule": a maximum, and a period that has ended
        long now = System.currentTimeMillis() / 1000;
        // least 500 and max 1500 mean 5.00 and 15.00 yuan, and the window runs from 100 s before
        // now to 100 s after. So 8 is accepted even though it is below the default minimum of 10,
        // while 16 is over the maximum.
        MMKV.defaultMMKV().encode("rule", "{\"least\":500,\"max\":1500,\"start_time\":" + (now - 100) + ",\"end_time\":" + (now + 100) + "}");
        CashExchangeAty ruled = Robolectric.buildActivity(CashExchangeAty.class, start).setup().get();
        EditText ruledAmount = ruled.findViewById(R.id.txt_total_money);
        ruledAmount.setText("8");
        assertTrue(ruled.findViewById(R.id.bt_transfer_out).isEnabled());
        ruledAmount.setText("16");
        assertEquals("输入金额超过最大提现金额", ((TextView) ruled.findViewById(R.id.txt_min_cash_tip)).getText().toString());
        // A window that ended 100 s ago disables withdrawal for every amount.
        MMKV.defaultMMKV().encode("rule", "{\"least\":500,\"max\":1500,\"start_time\":0,\"end_time\":" + (now - 100) + "}");
        CashExchangeAty closed = Robolectric.buildActivity(CashExchangeAty.class, start).setup().get();
        ((EditText) closed.findViewById(R.id.txt_total_money)).setText("8");
        assertFalse(closed.findViewById(R.id.bt_transfer_out).isEnabled());
        assertEquals("当前时间段不能提现", ((TextView) closed.findViewById(R.id.txt_min_cash_tip)).getText().toString());
        // Removing the key lets later tests fall back to the default limits.
        MMKV.defaultMMKV().remove("rule");

        // the record list, then deleting the account
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new CashOutRecordFragment()).commitNow();
        androidx.recyclerview.widget.RecyclerView list = host.findViewById(R.id.recyclerview);
        // The list can show an empty view as its only child, so the wait also requires a row that
        // contains the money field.
        Wait.until(() -> list.getAdapter().getItemCount() == 1 && list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.txt_record_money) != null); // not the empty view
        TextView money = list.getChildAt(0).findViewById(R.id.txt_record_money);
        // The record for the 2000-hundredths withdrawal is shown as "20.0元".
        assertEquals("20.0元", money.getText().toString());

        MyAccountAty account = Robolectric.buildActivity(MyAccountAty.class,
                new Intent(RuntimeEnvironment.getApplication(), MyAccountAty.class).putExtra("account", "zs@example.com")).setup().get();
        // Deleting asks for confirmation; only the dialog's positive button clears the account,
        // and the server then stores an empty string.
        click(account.findViewById(R.id.bt_del_account));
        clickDialogButton(com.belbevik.core.R.id.bt_positive);
        Wait.until(() -> "提现账号已删除".equals(toast()));
        assertEquals("", serverUser("13900000012").get("account").getAsString());
    }

    @Test
    public void openCoupon() {
        signInByCode("13900000013");
        String json = "{\"id\":\"c1\",\"coupon\":{\"title\":\"满50减10\",\"startdate\":\"2026-01-01\",\"enddate\":\"2026-12-31\",\"cateid\":\"7\"}}";
        CardTicketEntity ticket = GsonUtils.fromJson(json, CardTicketEntity.class);
        // The ticket goes to the screen as a Serializable or Parcelable extra under "item".
        TicketDetailAty aty = Robolectric.buildActivity(TicketDetailAty.class,
                new Intent(RuntimeEnvironment.getApplication(), TicketDetailAty.class).putExtra("item", ticket)).setup().get();
        assertEquals("满50减10", ((TextView) aty.findViewById(R.id.txt_title)).getText().toString());
        // The validity text joins the start and end dates with a hyphen after the label.
        assertEquals("有效期：2026-01-01-2026-12-31", ((TextView) aty.findViewById(R.id.txt_time)).getText().toString());
        // The screen draws the coupon's code into the cache as ticket_<id>.png; waiting for the
        // file and checking it is over 100 bytes shows a real image was written.
        File qr = new File(aty.getCacheDir(), "ticket_c1.png");
        Wait.until(qr::exists);
        assertTrue(qr.length() > 100);

        // an unknown coupon is refused: the error page over the code, no image kept
        TicketDetailAty refused = Robolectric.buildActivity(TicketDetailAty.class, new Intent(RuntimeEnvironment.getApplication(), TicketDetailAty.class)
                .putExtra("item", GsonUtils.fromJson(json.replace("c1", "c404"), CardTicketEntity.class))).setup().get();
        // The error page is added next to the code image in the same parent, so the wait looks for
        // a visible TextView there that shows load_error.
        android.view.ViewGroup frame = (android.view.ViewGroup) refused.findViewById(R.id.img_code).getParent();
        String error = refused.getString(com.belbevik.core.R.string.load_error);
        Wait.until(() -> {
            for (int i = 0; i < frame.getChildCount(); i++) {
                View page = frame.getChildAt(i);
                if (page.getVisibility() == View.VISIBLE && page instanceof TextView && error.contentEquals(((TextView) page).getText())) return true;
            }
            return false;
        });
        assertFalse(new File(refused.getCacheDir(), "ticket_c404.png").exists());
    }

    @Test
    public void deleteAccount() {
        UserEntity user = signInByCode("13900000014");
        // The profile screen is opened first so the test can check that deleting the account also
        // finishes it.
        UserInfoAty profile = Robolectric.buildActivity(UserInfoAty.class).setup().get();
        LogoutAty aty = Robolectric.buildActivity(LogoutAty.class).setup().get();
        TextView getCode = aty.findViewById(com.belbevik.component_login.R.id.txt_get_code);
        click(getCode);
        // After a code request the get-code button stays disabled while its countdown runs.
        Wait.until(() -> !getCode.isEnabled());
        EditText code = aty.findViewById(com.belbevik.component_login.R.id.txt_code);
        code.setText("1");
        click(aty.findViewById(com.belbevik.component_login.R.id.img_code_clear));
        assertEquals("", code.getText().toString());
        // smsCode reads the code the server issued for this phone, replacing the "1" that the
        // clear icon removed.
        code.setText(com.belbevik.component_login.LoginAtyTest.smsCode("13900000014"));
        View ensure = aty.findViewById(com.belbevik.component_login.R.id.bt_ensure);
        click(ensure);
        // The delete is refused until the acknowledgement checkbox is ticked.
        assertEquals("请先勾选知悉上述内容后再删除账号", toast());
        click(aty.findViewById(com.belbevik.component_login.R.id.chk_logout));
        click(ensure);
        Wait.until(aty::isFinishing);
        assertNull(serverUser("13900000014"));
        assertNull(UserDatabase.getInstance().getUserDao().queryUser());
        assertNull(BaseApp.getInstance().getUserEntity());
        // The entity that signInByCode returned still holds its token; only the database and
        // BaseApp lose the user.
        assertFalse(user.getToken().isEmpty());
        // Screens open for a signed-in user finish on the next looper pass after the account is
        // deleted.
        ShadowLooper.idleMainLooper();
        assertTrue(profile.isFinishing());
    }

    @Test
    public void settingsFontAndSignOut() {
        signInByCode("13900000015");
        // The __LOGINED_ENABLE__=1 page stays open while a user is signed in, and the sign-out
        // below finishes it.
        com.belbevik.news.compent.newsdetails.WebAty page = Robolectric.buildActivity(com.belbevik.news.compent.newsdetails.WebAty.class,
                new Intent().putExtra("param", TestApp.server.url() + "h5/page.html?__LOGINED_ENABLE__=1")).setup().get();
        assertFalse(page.isFinishing());
        SystemSettingAty aty = Robolectric.buildActivity(SystemSettingAty.class).setup().get();
        assertEquals("标准", ((TextView) aty.findViewById(R.id.txt_font_size)).getText().toString());
        assertEquals(View.VISIBLE, aty.findViewById(R.id.txt_logout).getVisibility());

        click(aty.findViewById(R.id.txt_font_size));
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Item index 2 of the font dialog stores 18 in MMKV "fontModel" and changes the label from
        // "标准" to "大".
        shadowOf(items).performItemClick(2);
        ShadowLooper.idleMainLooper();
        assertEquals(18, MMKV.defaultMMKV().decodeInt("fontModel"));
        assertEquals("大", ((TextView) aty.findViewById(R.id.txt_font_size)).getText().toString());

        click(aty.findViewById(R.id.txt_logout));
        clickDialogButton(com.belbevik.core.R.id.bt_positive);
        // Sign-out happens asynchronously; afterwards the server record no longer has a token and
        // the logout entry is hidden.
        Wait.until(() -> BaseApp.getInstance().getUserEntity() == null);
        assertFalse(serverUser("13900000015").has("token"));
        assertEquals(View.GONE, aty.findViewById(R.id.txt_logout).getVisibility());
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
    }

    @Test
    public void mineAndMessageTabsShowTheUser() throws Exception {
        org.robolectric.android.controller.ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class).setup();
        AppCompatActivity host = controller.get();
        MeFragment me = new MeFragment();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, me).commitNow();
        // Before anyone signs in, the name field shows the sign-in prompt.
        TextView name = me.getView().findViewById(R.id.txt_name);
        assertEquals("登录 / 注册", name.getText().toString());

        signInByCode("13900000016");
        // The menu config comes from the server's "usersMenuConfig" object and is handed to
        // BaseApp directly.
        BaseApp.getInstance().setMyMenuConfigData(TestApp.server.db.getAsJsonObject("usersMenuConfig"));
        ShadowLooper.idleMainLooper();
        assertEquals("用户0016", name.getText().toString());
        // The menu is checked after pausing and resuming the host.
        controller.pause().resume();
        android.view.ViewGroup menu = me.getView().findViewById(R.id.menu_list);
        // each entry of the stand-in's menu opens its screen
        String[] screens = {"com.belbevik.core.qrcode.QrcodeScanAty", SystemSettingAty.class.getName()};
        // The menu has one row per screen, in order; tapping each row must start the matching
        // activity.
        assertEquals(screens.length, menu.getChildCount());
        for (int i = 0; i < screens.length; i++) {
            click(menu.getChildAt(i));
            assertEquals(screens[i], nextStarted().getComponent().getClassName());
        }

        MessageFragment messages = new MessageFragment(3);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, messages).commitNow();
        android.view.ViewGroup list = messages.getView().findViewById(R.id.message_list);
        // The message list is ready once it shows a single row.
        Wait.until(() -> list.getChildCount() == 1);
    }
}

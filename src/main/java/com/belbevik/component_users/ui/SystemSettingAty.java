/*
 * Runs the settings screen. init fills in the cache size, font size name, push state and version,
 * shows the signed-in group only when a user is signed in, and connects the push switch to
 * MobPush. Sign-out takes two steps: the confirm dialog calls UsersViewModel.logout, and only when
 * logoutLiveData posts a success does the observer clear both cookie stores, delete the stored
 * user, post a null user app-wide, remove the saved menu config and hide the group. The privacy,
 * agreement and about rows open WebViewAty with a backend page URL and a title.
 */
package com.belbevik.component_users.ui;

import android.view.View;
import android.webkit.CookieManager;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.Group;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevik.component_users.R;
import com.belbevik.component_users.R2;
import com.belbevik.component_users.UsersViewModel;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.bigdata.BigDataUtils;
import com.belbevik.core.net.ApiConstance;
import com.belbevik.core.net.BaseApi;
import com.belbevik.core.net.cookie.CookieJarImpl;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.LoginProvider;
import com.belbevik.core.view.CommonDialog;
import com.belbevik.core.vm.AppUserViewModel;
import com.mob.pushsdk.MobPush;

/**
 * Settings ("/my/setting"): cache size and clearing, page font size (MMKV "fontModel"), push on or
 * off, version, the privacy / user agreement / about pages, and for a signed-in user sign-out and
 * account deletion.
 */
public class SystemSettingAty extends BaseAty {
    /**
     * Stored font values matched to users_font_sizes by index: picking item i stores
     * FONT_MODELS[i], and showFontSize maps the stored value back to names[i], so both must stay
     * in the same order and length.
     */
    private static final int[] FONT_MODELS = {14, 16, 18, 20};

    @BindView(R2.id.titleBar) com.belbevik.core.view.TitleBar titleBar;
    @BindView(R2.id.txt_cache) TextView txtCache;
    @BindView(R2.id.txt_font_size) TextView txtFontSize;
    @BindView(R2.id.push_switch) Switch pushSwitch;
    @BindView(R2.id.txt_version) TextView txtVersion;
    @BindView(R2.id.setting_group) Group settingGroup;

    private UsersViewModel usersViewModel;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_system_setting;
    }

    @Override
    protected void init() {
        super.init();
        initStatusBar();
        titleBar.setMiddleTitle("设置");
        // Scoped to this activity, and created before the logout observer below is registered.
        usersViewModel = getAtyScopeVM(UsersViewModel.class);
        showCache();
        showFontSize();
        txtVersion.setText("V" + AppUtils.getAppVersionName());
        // Sign-out and account deletion are shown only when a user is signed in, as checked when
        // the screen opens.
        settingGroup.setVisibility(BaseApp.getInstance().getUserEntity() == null ? View.GONE : View.VISIBLE);
        // MobPush answers through a callback; checked means push is running.
        MobPush.isPushStopped(stopped -> pushSwitch.setChecked(!stopped));
        pushSwitch.setOnCheckedChangeListener((b, on) -> {
            if (on) MobPush.restartPush();
            else MobPush.stopPush();
        });
        usersViewModel.logoutLiveData.observe(this, s -> {
            CookieJarImpl cookieJar = (CookieJarImpl) BaseApi.COOKIE_JAR;
            // Clears both the network client's cookie store and the WebView's cookies, so neither
            // keeps the old session.
            cookieJar.getCookieStore().removeAllCookie();
            CookieManager.getInstance().removeAllCookie();
            ToastUtils.showShort(s);
            ((LoginProvider) ARouter.getInstance().build("/login/provider").navigation()).deleteUser();
            // postValue(null) lets app-scoped observers such as MeFragment show the guest state.
            getAppScopeVM(AppUserViewModel.class).userLiveData.postValue(null);
            // Removing the saved copy stops MeFragment from falling back to the old user's menu.
            mmkv.remove("my_menu_config");
            settingGroup.setVisibility(View.GONE);
        });
    }

    private void showCache() {
        // Measures the app's internal cache directory and shows it with two decimals; for example
        // 1536 bytes shows as "1.50KB".
        txtCache.setText(ConvertUtils.byte2FitMemorySize(FileUtils.getLength(getCacheDir()), 2));
    }

    private void showFontSize() {
        // Defaults to 16 when nothing is saved; a stored value not in FONT_MODELS leaves the text
        // as it was.
        int model = mmkv.decodeInt("fontModel", 16);
        String[] names = getResources().getStringArray(R.array.users_font_sizes);
        for (int i = 0; i < FONT_MODELS.length; i++) {
            if (FONT_MODELS[i] == model) txtFontSize.setText(names[i]);
        }
    }

    @OnClick(R2.id.txt_cache)
    void txtCache() {
        // Deletes the directory's contents but keeps the directory, then measures it again so the
        // label shows the new size.
        FileUtils.deleteAllInDir(getCacheDir());
        showCache();
        ToastUtils.showShort(R.string.users_cache_cleared);
    }

    @OnClick(R2.id.txt_font_size)
    void txtFontSize() {
        new AlertDialog.Builder(this).setItems(R.array.users_font_sizes, (d, which) -> {
            // which is the tapped position in users_font_sizes and is also used as the index into
            // FONT_MODELS.
            mmkv.encode("fontModel", FONT_MODELS[which]);
            showFontSize();
        }).show();
    }

    @OnClick(R2.id.txt_version)
    void txtVersion() {
        ToastUtils.showShort(getString(R.string.users_version, AppUtils.getAppVersionName()));
    }

    @OnClick(R2.id.txt_private)
    void txtPrivate() {
        openPage("privacy", R.string.users_privacy);
    }

    @OnClick(R2.id.txt_user_protocol)
    void txtUserProtocol() {
        openPage("agreement", R.string.users_protocol);
    }

    @OnClick(R2.id.txt_about_us)
    void txtAboutUs() {
        openPage("about", R.string.users_about);
    }

    /**
     * page becomes a path under API_CORE with the org id as the _orgid_ query; for example
     * "privacy" with orgid 7 gives API_CORE + "v1/app/about/privacy?_orgid_=7".
     */
    private void openPage(String page, int title) {
        ARouter.getInstance().build("/my/WebViewAty")
                .withString("url", ApiConstance.API_CORE + "v1/app/about/" + page + "?_orgid_=" + BaseApp.orgid)
                .withString("title", getString(title)).navigation();
    }

    @OnClick(R2.id.txt_logout)
    void txtLogout() {
        CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("确定要退出吗?").setOnClickBottomListener(new CommonDialog.OnClickBottomListener() {
            @Override
            public void onPositiveClick() {
                dialog.dismiss();
                // Only starts the request; local cleanup waits for the logoutLiveData observer in
                // init.
                usersViewModel.logout();
                // Runs at once, whatever the sign-out reply turns out to be.
                BigDataUtils.logout();
            }

            @Override
            public void onNegativeClick() {
            }

            @Override
            public void onDialogDismiss() {
            }
        }).show();
    }

    @OnClick(R2.id.txt_forever_logout)
    void txtForeverLogout() {
        // Account deletion happens on its own screen, not through this activity.
        AtyIntent.toAty("/login/logout");
    }
}

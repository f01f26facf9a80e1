/*
 * Shows the "mine" tab: a header with the signed-in user's avatar and nickname, or a sign-in
 * prompt, and below it one clickable row for each entry of the menu config. The header is
 * refreshed on resume and whenever the app-scoped AppUserViewModel posts a user or an update, but
 * the menu is rebuilt only on resume. The menu config comes from BaseApp first, and from the MMKV
 * copy under "my_menu_config" when BaseApp has none.
 */
package com.belbevik.component_users;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.vm.AppUserViewModel;
import com.tencent.mmkv.MMKV;

/**
 * The "mine" tab: the signed-in user (or a sign-in entry) and the entries of the user's menu
 * config ({"list": [{title, opentype, param}]}), each opening its screen through AtyIntent.
 */
public class MeFragment extends BaseFragment {

    private ImageView imgAvatar;
    private TextView txtName;
    private LinearLayout menuList;

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        View root = getView();
        imgAvatar = root.findViewById(R.id.img_avatar);
        txtName = root.findViewById(R.id.txt_name);
        menuList = root.findViewById(R.id.menu_list);
        // The check runs at tap time: a guest goes to sign-in, and a signed-in user goes to the
        // profile page.
        root.findViewById(R.id.layout_user).setOnClickListener(v -> {
            if (BaseApp.getInstance().getUserEntity() == null) {
                AtyIntent.to("login");
            } else {
                AtyIntent.toAty("/my/info");
            }
        });
    }

    @Override
    protected void initViewModel() {
        AppUserViewModel appUserViewModel = getAppScopeVM(AppUserViewModel.class);
        // Both LiveData only trigger a fresh read of BaseApp's user; the posted value is ignored,
        // so a posted null also shows the guest header.
        appUserViewModel.userLiveData.observe(getViewLifecycleOwner(), u -> showUser());
        appUserViewModel.updateUserLiveData.observe(getViewLifecycleOwner(), u -> showUser());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so changes made on other screens show when the user returns.
        showUser();
        showMenu();
    }

    private void showUser() {
        UserEntity user = BaseApp.getInstance().getUserEntity();
        txtName.setText(user == null ? getString(R.string.users_login_entry) : user.getNickname());
        // A null model makes Glide show the error drawable, so a guest gets the placeholder
        // avatar.
        Glide.with(this).load(user == null ? null : user.getAvatar()).circleCrop()
                .error(R.drawable.placeholder_account).into(imgAvatar);
    }

    private void showMenu() {
        JsonObject config = BaseApp.getInstance().getMyMenuConfigData();
        String saved = MMKV.defaultMMKV().decodeString("my_menu_config", "");
        if (config == null && !TextUtils.isEmpty(saved)) {
            // When BaseApp has no config but MMKV holds a saved JSON string, that string is parsed
            // and used. A saved string that is not a JSON object throws here.
            config = JsonParser.parseString(saved).getAsJsonObject();
        }
        // The list is cleared before the early return, so a missing config or "list" leaves an
        // empty menu instead of old rows.
        menuList.removeAllViews();
        if (config == null || !config.has("list")) {
            return;
        }
        JsonArray list = config.getAsJsonArray("list");
        for (JsonElement e : list) {
            JsonObject item = e.getAsJsonObject();
            TextView entry = (TextView) LayoutInflater.from(getContext()).inflate(R.layout.item_me_menu, menuList, false);
            // Every entry needs "title" and "opentype", or get returns null and this throws;
            // "param" is optional and defaults to "".
            entry.setText(item.get("title").getAsString());
            String param = item.has("param") ? item.get("param").getAsString() : "";
            // opentype is read when the row is clicked, while param was fixed when the row was
            // built.
            entry.setOnClickListener(v -> AtyIntent.to(item.get("opentype").getAsString(), param));
            menuList.addView(entry);
        }
    }
}

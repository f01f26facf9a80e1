/*
 * Screen for one subscription account. init reads the id, fetches the account as a JsonObject and
 * hands it to show through detailLiveData. show keeps the object in detail, fills the header and
 * the collapsed top bar, and builds one tab for each entry of "tabs". The subscribe, share, link
 * and ask handlers check for sign-in or for a loaded detail as each needs. Subscription changes
 * from CommonBaseViewModel are written back into detail.
 */
package com.belbevik.component_subscibe.subsdetails;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.android.material.appbar.AppBarLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.belbevik.component_subscibe.R;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.base.BaseAty;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.common.ArouterFgtPath;
import com.belbevik.core.common.CommonBaseViewModel;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.net.ApiResponse;
import com.belbevik.core.net.BaseCallBack;
import com.belbevik.core.share.ShareDialog;
import com.belbevik.core.share.ShareParam;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.view.CommentTextView;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * A subscription account ("/subscibe/SubsDetailAty", id in "param"): header with counts, its tabs,
 * subscribe/unsubscribe, share, its own link, and asking it a question. Collapsed, the top bar
 * takes the header's place.
 */
public class SubsDetailsNewAty extends BaseAty {
    @BindView(R.id.subs_indicator) MagicIndicator subsIndicator;
    @BindView(R.id.subs_vp) ViewPager2 subsVp;
    @BindView(R.id.subs_detail_appbar) AppBarLayout subsDetailAppbar;
    @BindView(R.id.subs_detail_coordinatorLayou) CoordinatorLayout subsDetailCoordinatorLayout;
    @BindView(R.id.tv_name) TextView tvName;
    @BindView(R.id.tv_subscribe) TextView tvSubscribe;
    @BindView(R.id.iv_avatar) ImageView ivAvatar;
    @BindView(R.id.img_back) ImageView imgBack;
    @BindView(R.id.img_share) ImageView imgShare;
    @BindView(R.id.img_left) ImageView imgLeft;
    @BindView(R.id.img_right) ImageView imgRight;
    @BindView(R.id.subs_avatar) ImageView subsAvatar;
    @BindView(R.id.politics_jour_release) ImageView politics_release;
    @BindView(R.id.subs_name) TextView subsName;
    @BindView(R.id.subs_evaluate) TextView subsEvaluate;
    @BindView(R.id.subs_subscribe) TextView subsSubscribe;
    @BindView(R.id.subs_fance) TextView subsFance;
    @BindView(R.id.subs_ask) TextView subsAsk;
    @BindView(R.id.subs_action) TextView subsAction;
    @BindView(R.id.subs_live) TextView subsLive;
    @BindView(R.id.ll_top) RelativeLayout llTop;
    @BindView(R.id.subs_detail_rv) RelativeLayout subsDetailRv;
    @BindView(R.id.subs_authentication) CommentTextView subsAuthentication;
    @BindView(R.id.subs_introduce) CommentTextView subsIntroduce;
    @BindView(R.id.subs_ip) CommentTextView subs_ip;
    @BindView(R.id.middle_rv) ViewPager2 middleRv;
    @BindView(R.id.bottom_rv) ViewPager2 bottomRv;

    /**
     * Carries the fetched account to show, through an observer tied to this activity's lifecycle.
     */
    private final MutableLiveData<JsonObject> detailLiveData = new MutableLiveData<>();
    private CommonBaseViewModel commonBaseViewModel;
    /**
     * Account id from the "param" extra; used for the request, for subscribing and for asking.
     */
    private String id;
    /**
     * Null until the first successful response; the click handlers that need it check for null.
     */
    private JsonObject detail;

    @Override
    protected int getContentViewId() {
        return R.layout.aty_subs_details_new;
    }

    @Override
    protected void init() {
        super.init();
        id = getIntent().getStringExtra("param");
        commonBaseViewModel = getAtyScopeVM(CommonBaseViewModel.class);
        // offset is 0 when the bar is fully expanded and falls to minus the total scroll range
        // when it is collapsed. With a range of 300, the top bar shows at -300 and hides at -299.
        subsDetailAppbar.addOnOffsetChangedListener((bar, offset) ->
                llTop.setVisibility(-offset >= bar.getTotalScrollRange() ? View.VISIBLE : View.GONE));
        detailLiveData.observe(this, this::show);
        commonBaseViewModel.addSubData.observe(this, state -> {
            if (state != null) {
                // State 1 means subscribed and any other value means not; the flag lives in
                // detail, so showSubscribed reads a single source.
                detail.addProperty("subscribed", state == 1);
                showSubscribed();
            }
        });
        UserEntity user = BaseApp.getInstance().getUserEntity();
        // Signed-out users send an empty token.
        ApiSubscibe.init().detail(id, user == null ? "" : user.getToken()).enqueue(new BaseCallBack<ApiResponse<JsonObject>>() {
            @Override
            public void onSdSuccess(ApiResponse<JsonObject> response) {
                if (response.getStatus() == 1) {
                    detailLiveData.setValue(response.getData());
                } else {
                    // A status other than 1 is toasted like a network error; nothing is posted, so
                    // the page stays empty.
                    onError(response.getMsg());
                }
            }

            @Override
            public void onError(String res) {
                ToastUtils.showShort(res);
            }
        });
    }

    /**
     * Missing keys and JSON null both give an empty string, so every setText below gets a value.
     */
    private String text(String key) {
        return detail.has(key) && !detail.get(key).isJsonNull() ? detail.get(key).getAsString() : "";
    }

    private void show(JsonObject data) {
        // Stored first, because text and showSubscribed read detail.
        detail = data;
        subsName.setText(text("name"));
        tvName.setText(text("name"));
        subsEvaluate.setText(text("evaluate"));
        subsFance.setText(text("fans"));
        subsAsk.setText(text("asks"));
        subsAction.setText(text("actions"));
        subsLive.setText(text("lives"));
        subsAuthentication.setText(text("authentication"));
        subsIntroduce.setText(text("introduce"));
        subs_ip.setText(text("ip"));
        // The same avatar fills both the header and the collapsed top bar.
        Glide.with(this).load(text("avatar")).circleCrop().into(subsAvatar);
        Glide.with(this).load(text("avatar")).circleCrop().into(ivAvatar);
        showSubscribed();
        List<String> titles = new ArrayList<>();
        BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this);
        if (data.has("tabs")) {
            // Each tab's url becomes the "param" of a page built from FRA_URL2. When no page comes
            // back, its title is skipped too, which keeps titles and pages in the same order.
            for (JsonElement e : data.getAsJsonArray("tabs")) {
                Fragment page = (Fragment) ARouter.getInstance().build(ArouterFgtPath.FRA_URL2)
                        .withString("param", e.getAsJsonObject().get("url").getAsString()).navigation();
                if (page != null) {
                    titles.add(e.getAsJsonObject().get("title").getAsString());
                    adapter.addFragment(page);
                }
            }
        }
        // Also called when there are no tabs, with empty lists.
        initIndicatorAndViewPager2(titles, subsIndicator, subsVp, adapter, false);
    }

    private void showSubscribed() {
        // A missing "subscribed" key reads as not subscribed.
        String label = getString(detail.has("subscribed") && detail.get("subscribed").getAsBoolean() ? R.string.subs_subscribed : R.string.subs_subscribe);
        subsSubscribe.setText(label);
        tvSubscribe.setText(label);
    }

    @OnClick({R.id.tv_subscribe, R.id.subs_subscribe})
    void addSub() {
        // Signed-out users are sent to sign-in instead; before the detail loads, the tap does
        // nothing.
        if (BaseApp.getInstance().getUserEntity() == null) {
            AtyIntent.to("login");
        } else if (detail != null) {
            // The result arrives through addSubData, which init observes.
            commonBaseViewModel.requestAddSub(id, 0);
        }
    }

    @OnClick({R.id.img_back, R.id.img_right})
    void toFinish() {
        finish();
    }

    @OnClick({R.id.img_share, R.id.img_left})
    void share() {
        // Nothing to share before the detail loads; missing fields are shared as empty strings.
        if (detail == null) return;
        ShareParam param = new ShareParam();
        param.setTitle(text("name"));
        param.setContent(text("introduce"));
        param.setImage(text("avatar"));
        // The share link serves as both the page URL and the title URL.
        param.setUrl(text("shareUrl"));
        param.setTitleUrl(text("shareUrl"));
        ShareDialog dialog = new ShareDialog();
        dialog.setShareParam(param);
        dialog.show(getSupportFragmentManager(), "share");
    }

    @OnClick(R.id.subs_avatar)
    void toOpenType() {
        // Acts only when the response has a "link" key; otherwise the tap does nothing.
        if (detail != null && detail.has("link")) {
            AtyIntent.jumpTo(detail.get("link").toString());
        }
    }

    @OnClick(R.id.politics_jour_release)
    void toPoliticsIwill() {
        // Asking requires sign-in; the question form opens in "jourAsk" mode for this account's
        // id.
        if (BaseApp.getInstance().getUserEntity() == null) {
            AtyIntent.to("login");
            return;
        }
        ARouter.getInstance().build("/askpoliticsiwill/PoliticsIWillAty").withString("TYPE", "jourAsk")
                .withString("param", id).navigation();
    }
}

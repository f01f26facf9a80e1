/*
 * Binds grid entries whose getUrl() key picks both a remote icon and a click rule. convert loads
 * the icon for known keys, sets the name text, and attaches a click handler. That handler checks
 * the login state from BaseApp and the "isVolunteer" and "isTeamCreator" flags in default MMKV
 * before opening the destination through AtyIntent.to with the item's type and param. For keys
 * that require a login, users without one are sent to "wmsj_web" with NetPath.LOGIN_URL.
 */
package com.belbevik.component_volunteer.home.adapter;

import android.widget.ImageView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.EightBean;
import com.belbevik.component_volunteer.utils.NetPath;
import com.belbevik.core.base.BaseApp;
import com.belbevik.core.entity.UserEntity;
import com.belbevik.core.util.AtyIntent;
import com.tencent.mmkv.MMKV;

public class EightAdapter extends BaseQuickAdapter<EightBean, BaseViewHolder> {

    /**
     * Refreshed from BaseApp on every click, so it reflects the login state at click time rather
     * than at bind time. All rows share this one field.
     */
    private UserEntity userEntity;

    public EightAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, EightBean item) {
        ImageView imageView = helper.getView(R.id.eightitem_image);

        // A null key throws NullPointerException from the switch, and an unlisted key starts no
        // image load, so the view keeps whatever it already shows.
        switch (item.getUrl()) {
            case "act_release":
                loadImg(imageView, "https://img.assets.example/app/huodongfabu.png");
                break;
            case "act_sign":
                loadImg(imageView, "https://img.assets.example/app/huodongqiandao.png");
                break;
            case "volter_project":
                loadImg(imageView, "https://img.assets.example/app/zhiyuanxiangmu.png");
                break;
            case "org_sub":
                loadImg(imageView, "https://img.assets.example/app/zuzhizhuce.png");
                break;
            case "volter_sub":
                loadImg(imageView, "https://img.assets.example/app/zhiyuanzhezhuce.png");
                break;
            case "join_act":
                loadImg(imageView, "https://img.assets.example/app/canjiahuodong.png");
                break;
            case "join_org":
                loadImg(imageView, "https://img.assets.example/app/jiaruzuzhi.png");
                break;
            case "iwill_tabs":
                loadImg(imageView, "https://img.assets.example/app/woyaodiandan.png");
                break;
        }
        imageView.setOnClickListener(v -> {
            userEntity = BaseApp.getInstance().getUserEntity();
            //未登录直接跳转登录
            switch (item.getUrl()) {
                // Needs a login plus both flags. Otherwise the checks run in order, so a logged-in
                // user missing both flags gets only the volunteer toast.
                case "act_release":
                    if(null != userEntity && MMKV.defaultMMKV().getBoolean("isVolunteer", false)
                            && MMKV.defaultMMKV().getBoolean("isTeamCreator", false)) {
                        AtyIntent.to(item.getType(), item.getParam());
                    } else if (null == userEntity) {
                        AtyIntent.to("wmsj_web", NetPath.LOGIN_URL);
                    } else if (!MMKV.defaultMMKV().getBoolean("isVolunteer", false)) {
                        ToastUtils.showShort(R.string.volunteer_no);
                    } else if (!MMKV.defaultMMKV().getBoolean("isTeamCreator", false)) {
                        ToastUtils.showShort(R.string.volunteer_no_org);
                    }
                    break;
                // Both keys need a login and the volunteer flag.
                case "act_sign":
                case "org_sub":
                    if (null == userEntity) {
                        AtyIntent.to("wmsj_web", NetPath.LOGIN_URL);
                    } else if (MMKV.defaultMMKV().getBoolean("isVolunteer", false)) {
                        AtyIntent.to(item.getType(), item.getParam());
                    } else {
                        ToastUtils.showShort(R.string.volunteer_no);
                    }
                    break;
                // Reverse rule: a user already flagged as a volunteer gets a toast instead of the
                // destination.
                case "volter_sub":
                    if (null == userEntity) {
                        AtyIntent.to("wmsj_web", NetPath.LOGIN_URL);
                    } else if (MMKV.defaultMMKV().getBoolean("isVolunteer", false)) {
                        ToastUtils.showShort(R.string.volunteer_is);
                    } else {
                        AtyIntent.to(item.getType(), item.getParam());
                    }
                    break;
                // Only a login is required.
                case "iwill_tabs":
                    if (null == userEntity){
                        AtyIntent.to("wmsj_web", NetPath.LOGIN_URL);
                    }else {
                        AtyIntent.to(item.getType(), item.getParam());
                    }
                    break;
                // These keys open their destination with no login or flag check, and any unlisted
                // key does nothing on click.
                case "volter_project":
                case "join_act":
                case "join_org":
                    AtyIntent.to(item.getType(), item.getParam());
                    break;
            }
        });
        helper.setText(R.id.eightitem_name, item.getName());
    }

    private void loadImg(ImageView imageView, String url) {
        // Memory and disk caching are both skipped, so every bind fetches the icon from the
        // network again.
        Glide.with(getContext()).load(url).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(imageView);
    }
}

/*
 * Feeds banner slides: each holder inflates banner_item with the constructor's context, and
 * binding loads the bean's image with Glide and sets a click handler.
 */
package com.belbevik.component_volunteer.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.GsonUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.BannerBean;
import com.belbevik.core.util.AtyIntent;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class HomeBannerAdapter extends BannerAdapter<BannerBean, BaseViewHolder>{

    private final Context mContext;
    public HomeBannerAdapter(List<BannerBean> mDatas,Context context) {
        super(mDatas);
        mContext = context;
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.banner_item, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindView(BaseViewHolder holder, BannerBean data, int position, int size) {
        ImageView imageView = holder.getView(R.id.banneritem_icon);
        Glide.with(mContext).load(data.getImage()).into(imageView);
        //点击事件
        imageView.setOnClickListener(view -> {
            // A click does nothing unless opentype and param are both non-empty. Otherwise the
            // whole bean is serialized to JSON and passed to AtyIntent.jumpTo. A null opentype or
            // param throws here.
            if(data.getOpentype().length()==0 || data.getParam().length()==0)return;
            AtyIntent.jumpTo(GsonUtils.toJson(data));
        });
    }
}

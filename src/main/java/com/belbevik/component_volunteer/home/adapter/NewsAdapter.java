/*
 * Fills each news row with its title, time and image, and on a tap opens the item's url in the
 * page screen.
 */
package com.belbevik.component_volunteer.home.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.belbevik.component_volunteer.R;
import com.belbevik.component_volunteer.home.bean.VolunNewsBean;
import com.belbevik.core.util.AtyIntent;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** Volunteer news; an item with a page opens it. */
public class NewsAdapter extends BaseQuickAdapter<VolunNewsBean, BaseViewHolder> {

    public NewsAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(BaseViewHolder helper, VolunNewsBean item) {
        helper.setText(R.id.news_title, item.getTitle()).setText(R.id.news_time, item.getTime());
        Glide.with(getContext()).load(item.getImage()).into((ImageView) helper.getView(R.id.news_image));
        helper.itemView.setOnClickListener(v -> {
            // An item with a null or empty url still gets a clickable row, but the tap does
            // nothing. TextUtils.isEmpty covers both cases.
            if (!TextUtils.isEmpty(item.getUrl())) {
                AtyIntent.to("wmsj_web", item.getUrl());
            }
        });
    }
}

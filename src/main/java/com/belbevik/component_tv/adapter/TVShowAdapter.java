/*
 * Fills the shared row with each show's title and thumbnail and hides the subtitle. Glide loads
 * the thumb address and falls back to the loading placeholder image if that fails.
 */
package com.belbevik.component_tv.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.belbevik.component_tv.R;
import com.belbevik.component_tv.entity.VideoEntity;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The grid of shows. */
public class TVShowAdapter extends BaseQuickAdapter<VideoEntity, BaseViewHolder> {

    public TVShowAdapter() {
        super(R.layout.item_tv_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, VideoEntity item) {
        holder.setText(R.id.item_title, item.getTitle()).setGone(R.id.item_sub, true);
        Glide.with(getContext()).load(item.getThumb()).error(R.drawable.img_loading_186x135).into((ImageView) holder.getView(R.id.item_img));
    }
}

/*
 * Reuses the item_tv_list row as a text-only channel entry: image and subtitle are hidden, and the
 * name is coloured by the entity's transient selected flag. TVChannelFragment sets that flag and
 * refreshes the whole list.
 */
package com.belbevik.component_tv.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belbevik.component_tv.R;
import com.belbevik.component_tv.entity.ChannelEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The channel strip; the selected channel is marked. */
public class ChannelAdaperTwo extends BaseQuickAdapter<ChannelEntity, BaseViewHolder> {

    public ChannelAdaperTwo() {
        super(R.layout.item_tv_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ChannelEntity item) {
        holder.setText(R.id.item_title, item.getName())
                .setGone(R.id.item_img, true)
                .setGone(R.id.item_sub, true)
                .setTextColor(R.id.item_title, ContextCompat.getColor(getContext(), item.isSelected() ? R.color.radio_blue : R.color.black_555));
    }
}

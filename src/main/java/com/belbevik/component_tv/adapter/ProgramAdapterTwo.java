/*
 * Shows each guide entry in the shared row as name over time, with the image hidden. The title
 * turns blue only when isplay is exactly 1; every other value gives the normal colour.
 */
package com.belbevik.component_tv.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belbevik.component_tv.R;
import com.belbevik.component_tv.entity.ProgramEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** A day's program guide; the program on air is marked. */
public class ProgramAdapterTwo extends BaseQuickAdapter<ProgramEntity.BodyEntity, BaseViewHolder> {

    public ProgramAdapterTwo() {
        super(R.layout.item_tv_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProgramEntity.BodyEntity item) {
        holder.setText(R.id.item_title, item.getName())
                .setText(R.id.item_sub, item.getTime())
                .setGone(R.id.item_img, true)
                .setTextColor(R.id.item_title, ContextCompat.getColor(getContext(), item.getIsplay() == 1 ? R.color.radio_blue : R.color.black_333));
    }
}

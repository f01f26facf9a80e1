/*
 * Shows weekday over day in the shared row with the image hidden, giving both texts the same
 * colour chosen from timeState.
 */
package com.belbevik.component_tv.adapter;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belbevik.component_tv.R;
import com.belbevik.component_tv.entity.ProgranDateEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The guide's date strip: selected, past and future days in their own colours. */
public class ProgranDateAdapter extends BaseQuickAdapter<ProgranDateEntity, BaseViewHolder> {

    public ProgranDateAdapter() {
        super(R.layout.item_tv_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ProgranDateEntity item) {
        // 0 gives blue, any negative value black_555 and any positive value black_333. For
        // example, timeState -1 and -5 look the same.
        int color = item.getTimeState() == 0 ? R.color.radio_blue : item.getTimeState() < 0 ? R.color.black_555 : R.color.black_333;
        holder.setText(R.id.item_title, item.getWeekday())
                .setText(R.id.item_sub, item.getDay())
                .setGone(R.id.item_img, true)
                .setTextColor(R.id.item_title, ContextCompat.getColor(getContext(), color))
                .setTextColor(R.id.item_sub, ContextCompat.getColor(getContext(), color));
    }
}

/*
 * Binds each BroadcastListEntity into the shared item_tv_list row. The row shows the title, the
 * date as subtitle, and the thumbnail loaded with Glide, falling back to the default icon on
 * failure. The title colour marks the playing item.
 */
package com.belbevik.component_tv.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.belbevik.component_tv.R;
import com.belbevik.core.entity.BroadcastListEntity;
import com.belbevik.core.player.SuperPlayerDef;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** On-demand programs; the one playing is marked. */
public class BroadcastListTwoAdapter extends BaseQuickAdapter<BroadcastListEntity, BaseViewHolder> {

    public BroadcastListTwoAdapter() {
        super(R.layout.item_tv_list);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BroadcastListEntity item) {
        // An item counts as playing if either its flag is set or its recorded player state is
        // PLAYING, so an item whose flag is still set stays marked even when its state is not
        // PLAYING.
        boolean playing = item.isPlaying() || item.getPlayerState() == SuperPlayerDef.PlayerState.PLAYING;
        holder.setText(R.id.item_title, item.getTitle())
                .setText(R.id.item_sub, item.getDate())
                .setTextColor(R.id.item_title, ContextCompat.getColor(getContext(), playing ? R.color.radio_blue : R.color.black_333));
        Glide.with(getContext()).load(item.getThumbnail()).error(R.drawable.icon_default).into((ImageView) holder.getView(R.id.item_img));
    }
}

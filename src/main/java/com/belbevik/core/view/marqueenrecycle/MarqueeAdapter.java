/*
 * Adapter that binds each notice's title into one text row, with size and boldness fixed for the
 * whole adapter at construction.
 */
package com.belbevik.core.view.marqueenrecycle;

import android.util.TypedValue;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.notice.WidgetNoticeBean;
import com.belbevik.core.util.SDTypeFaces;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/** The notices of a marquee, one title each: half the configured size in sp (15 by default), bold when 1. */
public class MarqueeAdapter extends BaseQuickAdapter<WidgetNoticeBean, BaseViewHolder> {

    private final int fontsize;
    private final int bold;

    public MarqueeAdapter(int fontsize, int bold) {
        super(R.layout.core_marquee_item);
        this.fontsize = fontsize;
        this.bold = bold;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, WidgetNoticeBean item) {
        TextView content = holder.getView(R.id.txt_content);
        // Shifting right halves the value, rounding down: 32 gives 16 sp and 31 gives 15; zero or
        // negative falls back to 15 sp.
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, fontsize > 0 ? fontsize >> 1 : 15);
        if (bold == 1) {
            // Only a value of exactly 1 applies the title typeface.
            SDTypeFaces.setTitleTypeface(content);
        }
        content.setText(item.getTitle());
    }
}

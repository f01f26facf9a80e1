package com.belbevik.core.common.adapter;

import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.belbevik.core.R;
import com.belbevik.core.common.adapter.widgets.news.NewsBean;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/** A widget of the news list (one view type of a multi-type adapter); convert sets it up through initWidget. */
public abstract class BaseWidgetProvider<T> extends BaseItemProvider<T> {

    protected abstract void initWidget(BaseViewHolder helper, T item);

    @Override
    public void convert(@NonNull BaseViewHolder helper, T item) {
        initWidget(helper, item);
    }

    /** The widget's height in dp. */
    protected void initWidgetSize(BaseViewHolder helper, int height) {
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, height, context.getResources().getDisplayMetrics());
        helper.itemView.setLayoutParams(params);
    }

    /** The labels under a news title (its tips), one small text each. */
    protected void setNewsFoot(LinearLayout layout, NewsBean bean, int position, List<?> tipItems) {
        layout.removeAllViews();
        for (Object o : tipItems) {
            NewsBean.TipItem tip = (NewsBean.TipItem) o;
            TextView label = new TextView(context);
            label.setText(tip.getText());
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
            label.setTextColor(context.getResources().getColor(R.color.black_999));
            label.setPadding(0, 0, 16, 0);
            layout.addView(label);
        }
    }
}

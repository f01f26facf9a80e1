/*
 * Binds one news entry: it shows the short title when there is one and the full title otherwise,
 * and opens the entry through AtyIntent.jumpTo when the parent view is clicked. It fills the label
 * row with setNewsFoot only when the bean has tips holding at least one item.
 */
package com.belbevik.core.common.adapter.widgets.news;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;

public class WidgetOneImageProvider extends BaseWidgetProvider<NewsBean> {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_oneimage;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, NewsBean item) {

    }

    @Override
    public void convert(final BaseViewHolder holder, final NewsBean newsBean) {

        String shortTitle = newsBean.getShort_title();
        if (!TextUtils.isEmpty(shortTitle)) {
            holder.setText(R.id.txt_title, shortTitle);
        } else {
            holder.setText(R.id.txt_title, newsBean.getTitle());
        }

        holder.getView(R.id.parent).setOnClickListener(new NoDoubleClickListener() {
            @Override
            protected void onNoDoubleClick(View view) {
                AtyIntent.jumpTo(newsBean);
            }
        });

        //设置Label
        if (newsBean.getTips() != null && newsBean.getTips().getItems() != null && newsBean.getTips().getItems().size() > 0) {
            LinearLayout ll = holder.getView(R.id.layout_ll);
            setNewsFoot(ll, newsBean, holder.getLayoutPosition(), newsBean.getTips().getItems());
        }
    }

    @Override
    public int getItemViewType() {
        return 107;
    }
}

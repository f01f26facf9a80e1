/*
 * Binds a notice bar: convert loads the icon, falling back to ic_news if loading fails, then shows
 * one of two views depending on the bean's direction. For "row" it hides the flipper and runs a
 * horizontal, looping AutoPollRecyclerView fed by a MarqueeAdapter. For any other value, null
 * included, it hides the list and fills a ViewFlipper with one text view per item, which flips on
 * a timer. In both modes a click opens the item through AtyIntent.jumpTo, and the provider passes
 * itself to start as the poll listener, whose callback is empty.
 */
package com.belbevik.core.common.adapter.widgets.notice;

import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterInside;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseItemProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.belbevik.core.view.marqueenrecycle.AutoPollRecyclerView;
import com.belbevik.core.view.marqueenrecycle.LooperLayoutManager2;
import com.belbevik.core.view.marqueenrecycle.MarqueeAdapter;

import java.util.List;

public class WidgetNoticeProvider extends BaseItemProvider<WidgetNoticeList> implements AutoPollRecyclerView.AutoPollListener {

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_notice;
    }

    @Override
    public void convert(BaseViewHolder holder, WidgetNoticeList noticeList) {

        //先处理icon
        Glide.with(getContext())
                .load(noticeList.getIcon())
                .error(R.drawable.ic_news)
                .transform(new CenterInside())
                .into((ImageView) holder.getView(R.id.img_notice));

        String direction = noticeList.getDirection();//direction
        // The same list is both the marquee's data and the lookup for clicks, so an adapter
        // position indexes directly into it.
        List<WidgetNoticeBean> items = noticeList.getItems(WidgetNoticeBean.class);
        //广播
        AutoPollRecyclerView marqueeRecyclerView = holder.getView(R.id.widget_notice_recycle);
        //翻转
        ViewFlipper noticeFlipper = holder.getView(R.id.view_flipper);
        Log.i("direction", "convert: " + direction);
        if ("row".equals(direction)) {//滚动
            noticeFlipper.setVisibility(View.GONE);
            marqueeRecyclerView.setVisibility(View.VISIBLE);
            // A new layout manager and adapter are set on each bind, so a recycled view shows only
            // this bean's items.
            LooperLayoutManager2 lm = new LooperLayoutManager2(context);
            lm.setOrientation(RecyclerView.HORIZONTAL);
            lm.setLooperEnable(true);//设置是否循环
            marqueeRecyclerView.setLayoutManager(lm);
            MarqueeAdapter mAdapter = new MarqueeAdapter(noticeList.getFontsize(), noticeList.getBold());
            mAdapter.setNewInstance(items);
            marqueeRecyclerView.setAdapter(mAdapter);
            mAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull BaseQuickAdapter<?, ?> baseQuickAdapter, @NonNull View view, int position) {
                    AtyIntent.jumpTo(items.get(position));
                }
            });
            marqueeRecyclerView.start(this);
        } else {
            marqueeRecyclerView.setVisibility(View.GONE);
            noticeFlipper.setVisibility(View.VISIBLE);
            // The side images are hidden only in flipper mode; the row branch leaves them
            // unchanged.
            holder.setGone(R.id.img_left, true);
            holder.setGone(R.id.img_right, true);
            // 动画的进入和退出设置
            noticeFlipper.setInAnimation(getContext(), R.anim.notice_in);
            noticeFlipper.setOutAnimation(getContext(), R.anim.notice_out);

            // The time string is parsed as the flip interval; an noticeList, missing or non-integer
            // time gives the default 3000 ms.
            try {
                noticeFlipper.setFlipInterval(Integer.parseInt(noticeList.getTime()));
            } catch (NumberFormatException e) {
                noticeFlipper.setFlipInterval(3000);
            }
            // Clearing first stops a recycled flipper from keeping an earlier bean's items
            // alongside these.
            noticeFlipper.removeAllViews();

            for (WidgetNoticeBean item : items) {
                View view = LayoutInflater.from(getContext()).inflate(R.layout.core_marquee_item_vertical, null);
                TextView content = view.findViewById(R.id.txt_content);
                if (noticeList.getFontsize() > 0) {
                    // The shift halves the font size: 30 gives 15 sp and 31 also gives 15 sp. Zero
                    // or negative sizes use 15 sp.
                    content.setTextSize(TypedValue.COMPLEX_UNIT_SP, noticeList.getFontsize() >> 1);
                } else {
                    content.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                }
                // The title typeface is applied only when the bold value is exactly 1.
                if (1 == noticeList.getBold()) {
                    SDTypeFaces.setTitleTypeface(content);
                }
                content.setTextColor(getContext().getResources().getColor(R.color.black_333));
                content.setText(item.getTitle());
                noticeFlipper.addView(view);
                if (noticeList.getShow_ellipsis() == 1) {
                    content.setEllipsize(TextUtils.TruncateAt.END);
                }
                // Each listener captures its own loop item, so every line opens the notice it
                // displays.
                content.setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View v) {
                        AtyIntent.jumpTo(item);
                    }
                });
            }
            // Flipping starts only after all views are added; with no items the flipper has no
            // children to show.
            noticeFlipper.startFlipping();
        }
    }

    @Override
    public void autoPollListener() {

    }

    @Override
    public int getItemViewType() {
        return 14;
    }
}

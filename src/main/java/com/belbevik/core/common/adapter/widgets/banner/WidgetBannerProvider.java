/*
 * Binds a carousel widget: convert reads the bean's pages, corner radius, style, indicator style
 * and speed, gives the Banner a fresh MyTextBanner adapter, and sets its padding, indicator and
 * loop time. The inner adapter binds each page by loading the image with Glide, laying a
 * bottom-rounded gradient under the title, aligning or hiding the title from the bean's title
 * setting, and opening the page's target on click. The radius field is shared state, so convert
 * must set it before the adapter is built, because the adapter copies it at that moment.
 */
package com.belbevik.core.common.adapter.widgets.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.MultiTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.belbevik.core.R;
import com.belbevik.core.common.adapter.BaseWidgetProvider;
import com.belbevik.core.common.adapter.widgets.ad.ADBean;
import com.belbevik.core.util.AtyIntent;
import com.belbevik.core.util.NoDoubleClickListener;
import com.belbevik.core.util.SDTypeFaces;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.config.IndicatorConfig;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.RectangleIndicator;

import java.util.List;

public class WidgetBannerProvider extends BaseWidgetProvider<ADBean> {

    /**
     * Set in convert (0 when the bean has none) and kept by each banner's adapter for its page
     * binds; it is multiplied by 3 for the image and title corners, so 4 gives 12 px.
     */
    private int radius = 0;

    private int padding = 20;//Banner的L R 边距

    private int textPadding = 20 + 13;

    @Override
    public int getLayoutId() {
        return R.layout.core_layout_widget_banner;
    }

    @Override
    protected void initWidget(BaseViewHolder helper, ADBean item) {
        int h = item.getHeight();
        if (h <= 0) {
            h = 202;//默认202
        }
        initWidgetSize(helper, h);
    }

    @Override
    public void convert(BaseViewHolder holder, ADBean adBean) {
        super.convert(holder, adBean);
        List<WidgetBannerBean> list = adBean.getItems(WidgetBannerBean.class);
        String radiusStr = adBean.getRadius();
        // An empty or null radius string means square corners. A non-empty one must be a decimal
        // integer, or Integer.parseInt throws NumberFormatException out of convert. For example,
        // "4" gives radius 4.
        if (!TextUtils.isEmpty(radiusStr)) {
            radius = Integer.parseInt(radiusStr);
        } else {
            radius = 0;
        }

        Banner mBanner = holder.findView(R.id.banner);
        // The adapter copies radius when it is constructed, so the assignment above must come
        // first. Building a new adapter on each bind also replaces the pages of a recycled view.
        MyTextBanner mTextBanner = new MyTextBanner(list, context, adBean);
        mBanner.setAdapter(mTextBanner);

        String indicatorStyle = adBean.getIndicator();
        // Only the "flat" style insets the banner by 20 px on each side. Every other style, null
        // included, resets the padding to zero so a recycled view does not keep an earlier inset.
        if ("flat".equals(adBean.getStyle())) {
            mBanner.setPadding(padding, 0, padding, 0);
        } else {
            mBanner.setPadding(0, 0, 0, 0);
        }

        // "dot", and any value other than "line" or "none" (including null), gets circle dots;
        // "none" removes any indicator a recycled banner still shows.
        if ("dot".equals(indicatorStyle)) {
            mBanner.setIndicator(new CircleIndicator(context));
            mBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            mBanner.setIndicatorNormalColor(context.getResources().getColor(R.color.common_gray));
            mBanner.setIndicatorSelectedColor(context.getResources().getColor(R.color.white));
        } else if ("line".equals(indicatorStyle)) {
            mBanner.setIndicator(new RectangleIndicator(context));
            mBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            mBanner.setIndicatorNormalColor(context.getResources().getColor(R.color.common_gray));
            mBanner.setIndicatorSelectedColor(context.getResources().getColor(R.color.white));
        } else if (!"none".equals(indicatorStyle)) {//默认点
            mBanner.setIndicator(new CircleIndicator(context));
            mBanner.setIndicatorGravity(IndicatorConfig.Direction.CENTER);
            mBanner.setIndicatorNormalColor(context.getResources().getColor(R.color.common_gray));
            mBanner.setIndicatorSelectedColor(context.getResources().getColor(R.color.white));
        } else {
            mBanner.removeIndicator();
        }
        // One speed value drives both the banner's loop time and the view's scroll bar fade
        // duration, so changing it changes both.
        int speed = adBean.getSpeed();
        mBanner.setScrollBarFadeDuration(speed);
        mBanner.setLoopTime(speed);
    }

    @Override
    public int getItemViewType() {
        return 13;
    }

    /**
     * Adapter for the banner pages: each page is one WidgetBannerBean, and the shared ADBean
     * supplies the title alignment for every page.
     */
    private class MyTextBanner extends BannerAdapter<WidgetBannerBean, BaseViewHolder> {

        private Context mContext;
        private ADBean adBean;
        // This banner's radius, so a later banner's bind does not change its pages.
        private final int radius = WidgetBannerProvider.this.radius;

        public MyTextBanner(List<WidgetBannerBean> datas, Context context, ADBean adBean) {
            super(datas);
            this.mContext = context;
            this.adBean = adBean;
        }

        @Override
        public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
            // Inflating against the parent with attachToRoot false keeps the item root's layout
            // parameters and leaves attaching the view to the banner.
            View view = LayoutInflater.from(mContext).inflate(R.layout.politics_banner_item, parent, false);
            return new BaseViewHolder(view);
        }

        @Override
        public void onBindView(BaseViewHolder holder, WidgetBannerBean bean, int position, int size) {

            //更新UI
            ImageView iv = holder.getView(R.id.politics_banner_item_icon);
            String titleStr = bean.getTitle();
            TextView title = holder.getView(R.id.politics_banner_item_title);

            // The title background is a top-to-bottom gradient between the two colours. The eight
            // values given to setCornerRadii are x/y pairs for the top-left, top-right,
            // bottom-right and bottom-left corners, so only the bottom corners are rounded; radius
            // 4 gives 12 px.
            GradientDrawable shape = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                    new int[]{0x703D3D3D, 0xFF3D3D3D});
            shape.setCornerRadii(new float[]{0, 0, 0, 0, radius * 3, radius * 3, radius * 3, radius * 3});
            shape.setGradientType(GradientDrawable.LINEAR_GRADIENT);

            // A non-empty title is made visible again on each bind, because a recycled holder may
            // have hidden it. It is then placed at the bottom with 33 px side padding and 50 px
            // bottom padding. An empty or null title is hidden.
            if (!TextUtils.isEmpty(titleStr)) {
                holder.setGone(R.id.politics_banner_item_title, false);
                holder.setText(R.id.politics_banner_item_title, titleStr);
                title.setGravity(Gravity.BOTTOM);
                title.setPadding(textPadding, 0, textPadding, 50);
                SDTypeFaces.setTitleTypeface(title);
                title.setBackground(shape);
            } else {
                holder.setGone(R.id.politics_banner_item_title, true);
            }

            // The bean's title field sets the alignment for all pages. "center", "left" and
            // "right" keep the text at the bottom with that horizontal placement, "none" hides the
            // title even when it has text, and any other value leaves the gravity as it was.
            String titleStatus = adBean.getTitle();
            if (!TextUtils.isEmpty(titleStatus)) {
                switch (titleStatus) {
                    case "center": {
                        title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
                    }
                    break;
                    case "left": {
                        title.setGravity(Gravity.LEFT | Gravity.BOTTOM);
                    }
                    break;
                    case "right": {
                        title.setGravity(Gravity.RIGHT | Gravity.BOTTOM);
                    }
                    break;
                    case "none": {
                        title.setVisibility(View.GONE);
                    }
                    break;
                }
            }

            //更新UI
            if (radius > 0) {
                Glide.with(mContext)
                        .load(bean.getImage())
                        .transform(new MultiTransformation<>(new CenterCrop(), new RoundedCorners(radius * 3)))
                        .into(iv);
            } else {
                Glide.with(mContext)
                        .load(bean.getImage())
                        .into(iv);
            }
            iv.setContentDescription(bean.getTitle());
            // The listener is replaced on every bind, so a recycled page opens the bean it now
            // shows.
            iv.setOnClickListener(new NoDoubleClickListener() {
                @Override
                protected void onNoDoubleClick(View v) {
                    AtyIntent.jumpTo(bean);
                }
            });
        }
    }
}

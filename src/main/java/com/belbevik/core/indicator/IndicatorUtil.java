/*
 * Wires a ViewPager2 to a MagicIndicator tab strip. The setters collect the titles, the adjust
 * flag, the strip, the pager and the adapter. showIndicator then gives the adapter to the pager
 * and builds a CommonNavigator from these fields. Each title is coloured tab_normal, or
 * theme_color when selected, and tapping it moves the pager to the same index. A theme_color line
 * marks the current tab, and CustomVPHelper.bind joins the strip to the pager. The titles, strip,
 * pager and adapter must all be set before showIndicator, because it dereferences each of them.
 */
package com.belbevik.core.indicator;

import android.content.Context;

import androidx.core.content.ContextCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.core.R;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.util.CustomVPHelper;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import java.util.List;

/** Builds a title strip for a ViewPager2: tapping a title moves the pager. */
public class IndicatorUtil {

    private final Context context;
    /**
     * The navigator reads this list on each getCount and getTitleView call, so tab i shows
     * titles.get(i) and maps to pager page i.
     */
    private List<String> titles;
    /**
     * Passed to CommonNavigator.setAdjustMode. It stays false, the default, unless setAdjust is
     * called.
     */
    private boolean adjust;
    private MagicIndicator indicator;
    private ViewPager2 viewPager;
    private BaseViewPager2Adapter adapter;

    public IndicatorUtil(Context context) {
        this.context = context;
    }

    /**
     * Each setter returns this so calls chain, e.g. new
     * IndicatorUtil(ctx).setTitles(t).setIndicator(i).setViewPager(vp).setAdapter(a).showIndicator().
     */
    public IndicatorUtil setTitles(List<String> titles) {
        this.titles = titles;
        return this;
    }

    public IndicatorUtil setAdjust(boolean adjust) {
        this.adjust = adjust;
        return this;
    }

    public IndicatorUtil setIndicator(MagicIndicator indicator) {
        this.indicator = indicator;
        return this;
    }

    public IndicatorUtil setViewPager(ViewPager2 viewPager) {
        this.viewPager = viewPager;
        return this;
    }

    public IndicatorUtil setAdapter(BaseViewPager2Adapter adapter) {
        this.adapter = adapter;
        return this;
    }

    public void showIndicator() {
        // setAdapter only stores the adapter; the pager receives it here, so nothing is attached
        // until showIndicator runs.
        viewPager.setAdapter(adapter);
        CommonNavigator navigator = new CommonNavigator(context);
        navigator.setAdjustMode(adjust);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                SimplePagerTitleView title = new SimplePagerTitleView(context);
                title.setText(titles.get(index));
                title.setNormalColor(ContextCompat.getColor(context, R.color.tab_normal));
                title.setSelectedColor(ContextCompat.getColor(context, R.color.theme_color));
                // index is captured separately for each title, so tapping the third title (index
                // 2) calls setCurrentItem(2).
                title.setOnClickListener(v -> viewPager.setCurrentItem(index));
                return title;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator line = new LinePagerIndicator(context);
                line.setColors(ContextCompat.getColor(context, R.color.theme_color));
                return line;
            }
        });
        indicator.setNavigator(navigator);
        // Runs last, once the strip already holds the navigator with all its titles and the line
        // indicator.
        CustomVPHelper.bind(indicator, viewPager);
    }
}

/*
 * Builds a ViewPager2 with one ARouter-built page per TVColumnType value, each given its type
 * under "type". It joins the pager to a MagicIndicator through IndicatorUtil with swiping turned
 * off, so the user changes pages from the titles.
 */
package com.belbevik.sd.component.main;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.component_tv.R;
import com.belbevik.core.base.BaseFragment;
import com.belbevik.core.base.BaseViewPager2Adapter;
import com.belbevik.core.common.TVColumnType;
import com.belbevik.core.indicator.IndicatorUtil;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.Arrays;

/** MainAty's "radiotv" tab: the live TV page and the live radio page under two titles. */
public class TVFragment extends BaseFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_tv;
    }

    @Override
    protected void initView() {
        ViewPager2 viewPager = requireView().findViewById(R.id.tv_pager);
        BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this);
        // The titles list below has exactly two entries, so it must match the count and order of
        // TVColumnType values.
        for (TVColumnType type : TVColumnType.values()) {
            // navigation on a fragment route returns the built instance, which is cast and added
            // as a page.
            adapter.addFragment((Fragment) ARouter.getInstance().build("/tv_radio/new")
                    .withSerializable("type", type).navigation());
        }
        viewPager.setUserInputEnabled(false);
        new IndicatorUtil(getContext())
                .setTitles(Arrays.asList(getString(R.string.tv_tab_tv), getString(R.string.tv_tab_radio)))
                .setAdjust(true)
                .setIndicator(requireView().findViewById(R.id.tv_indicator))
                .setViewPager(viewPager)
                .setAdapter(adapter)
                .showIndicator();
    }
}

/*
 * Builds tabbed article lists from the backend. initViewModel observes NewsFgtModel's list, then
 * requests the "article_tabs" list for this fragment's "param" argument, page 1. Each answer
 * builds a fresh adapter holding one CommonArticleFragment per tab, passing on that tab's "param".
 * It then hands the titles, indicator, pager and adapter to the host, which must be a BaseAty.
 */
package com.belbevik.core.base;

import android.os.Bundle;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.belbevik.core.R;
import com.belbevik.sd.component.main.news.NewsFgtModel;
import com.belbevik.sd.component.main.tab.CommonArticleFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The "article_tabs" tab (route "/core/indicator", "param": the tab set, "title"): a title, the
 * sub-tabs the backend serves for param in the host's indicator, one article list per sub-tab.
 */
public class IndicatorFragment extends BaseFragment {

    @Override
    protected int getContentViewId() {
        return R.layout.fragment_indicator;
    }

    @Override
    protected void initView() {
        ((TextView) getView().findViewById(R.id.txt_title)).setText(getArguments().getString("title"));
    }

    @Override
    protected void initViewModel() {
        NewsFgtModel model = getFragmentScopeVM(NewsFgtModel.class);
        model.listData.observe(getViewLifecycleOwner(), tabs -> {
            // A null list means nothing arrived, so the current pages stay.
            if (tabs == null) {
                return;
            }
            List<String> titles = new ArrayList<>();
            BaseViewPager2Adapter adapter = new BaseViewPager2Adapter(this);
            for (JsonElement element : tabs) {
                JsonObject tab = element.getAsJsonObject();
                // Every tab object needs "title" and "param" strings, or this throws.
                titles.add(tab.get("title").getAsString());
                Bundle args = new Bundle();
                args.putString("param", tab.get("param").getAsString());
                CommonArticleFragment page = new CommonArticleFragment();
                page.setArguments(args);
                adapter.addFragment(page);
            }
            ViewPager2 pager = getView().findViewById(R.id.viewPager2);
            ((BaseAty) requireActivity()).initIndicatorAndViewPager2(titles, getView().findViewById(R.id.indicator), pager, adapter, false);
        });
        // The observer is registered first, so the answer to this request reaches it.
        model.requestList("article_tabs", getArguments().getString("param"), 1);
    }
}

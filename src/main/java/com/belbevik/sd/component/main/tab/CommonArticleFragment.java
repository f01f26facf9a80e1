package com.belbevik.sd.component.main.tab;

import com.belbevik.sd.component.main.news.WidgetListFragment;

/** The "articlecate" tab (route "/main/common_article", "param": the nav as JSON): one category's articles. */
public class CommonArticleFragment extends WidgetListFragment {
    @Override
    protected String kind() {
        return "articlecate";
    }
}

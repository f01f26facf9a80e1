package com.belbevik.sd.component.main.tab;

import com.belbevik.sd.component.main.news.WidgetListFragment;

/** The "articlecates" tab (route "/main/articlecates", "item": the nav): the categories' articles. */
public class ArticleCatesFragment extends WidgetListFragment {
    @Override
    protected String kind() {
        return "articlecates";
    }
}

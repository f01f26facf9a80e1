package com.belbevik.sd.component.main.news;

/** The "home" tab: the news list. */
public class NewsFragment extends WidgetListFragment {
    @Override
    protected String kind() {
        return "home";
    }
}

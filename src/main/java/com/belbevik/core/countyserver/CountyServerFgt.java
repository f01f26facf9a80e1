package com.belbevik.core.countyserver;

import com.belbevik.sd.component.main.news.WidgetListFragment;

/** The "service" tab: the county services. */
public class CountyServerFgt extends WidgetListFragment {
    @Override
    protected String kind() {
        return "service";
    }
}

package com.belbevik.sd.component.main;

import com.belbevik.sd.component.main.news.WidgetListFragment;

/** The "ga_index"/"ga" tab: the government accounts' widgets. */
public class GovFragment extends WidgetListFragment {
    @Override
    protected String kind() {
        return "ga";
    }
}

package com.belbevik.sd.component.main.tab;

import com.belbevik.sd.component.main.news.WidgetListFragment;

/** The "live" tab (route "/live/LiveFragment"): the live rooms. */
public class LiveFragment extends WidgetListFragment {
    @Override
    protected String kind() {
        return "live";
    }
}

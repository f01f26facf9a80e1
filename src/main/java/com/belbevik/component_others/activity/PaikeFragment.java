package com.belbevik.component_others.activity;

import com.belbevik.sd.component.main.news.WidgetListFragment;

/** The "snapshot" tab (route "/other/ac/PaikeFragment"): the citizen snapshots. */
public class PaikeFragment extends WidgetListFragment {
    @Override
    protected String kind() {
        return "snapshot";
    }
}

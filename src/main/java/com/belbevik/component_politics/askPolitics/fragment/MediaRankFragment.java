package com.belbevik.component_politics.askPolitics.fragment;

import com.belbevik.sd.component.main.news.WidgetListFragment;

/**
 * The "media"/"media_matrix" tab (route "/politics/fragment/MediaRankFragment"): the subscription
 * accounts of the matrix "/politics/fragment/mediarankId"; each opens its account page.
 */
public class MediaRankFragment extends WidgetListFragment {
    @Override
    protected String kind() {
        return "media";
    }

    @Override
    protected String param() {
        return getArguments() == null ? "" : getArguments().getString("/politics/fragment/mediarankId", "");
    }
}

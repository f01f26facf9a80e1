package com.belbevik.component_others.topic;

import com.belbevik.sd.component.main.news.WidgetListFragment;

/** The "newsclue" tab (route "/other/topic/TopicFragment"): the news-clue topics. */
public class TopicFragment extends WidgetListFragment {
    @Override
    protected String kind() {
        return "newsclue";
    }
}

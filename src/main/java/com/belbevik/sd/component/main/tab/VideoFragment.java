package com.belbevik.sd.component.main.tab;

import com.belbevik.sd.component.main.news.WidgetListFragment;

/** The article_list, article_video, webapp and url tabs (route "/sd/component/main/video", "param": the nav as JSON): the nav param's items. */
public class VideoFragment extends WidgetListFragment {
    @Override
    protected String kind() {
        return "video";
    }
}

package com.belbevik.sd.component.main.tab;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.launcher.ARouter;
import com.belbevik.core.entity.MainNavigationEntity;
import com.belbevik.sd.R;
import com.belbevik.sd.component.main.news.WidgetListFragment;
import com.blankj.utilcode.util.GsonUtils;

/**
 * The article_list, article_video, webapp and url tabs (route "/sd/component/main/video", "param":
 * the nav as JSON): the nav param's items; a url or webapp tab shows the page at the nav's param in
 * the app's H5 host ("/main/openurl").
 */
public class VideoFragment extends WidgetListFragment {
    @Override
    protected String kind() {
        return "video";
    }

    private boolean isPage() {
        String param = getArguments() == null ? "" : getArguments().getString("param", "");
        String opentype = param.startsWith("{") ? GsonUtils.fromJson(param, MainNavigationEntity.class).getOpentype() : null;
        return "url".equals(opentype) || "webapp".equals(opentype);
    }

    @Override
    protected int getContentViewId() {
        return isPage() ? R.layout.fragment_tab_url : super.getContentViewId();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        if (!isPage()) {
            super.onViewCreated(view, savedInstanceState);
            return;
        }
        Fragment page = (Fragment) ARouter.getInstance().build("/main/openurl").withString("param", param()).navigation();
        getChildFragmentManager().beginTransaction().add(R.id.url_container, page).commit();
    }
}

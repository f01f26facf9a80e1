package com.belbevik.sd.component.main;

import com.belbevik.core.common.adapter.widgets.politics.bean.PoliticsSettingBean;
import com.belbevik.sd.component.main.news.WidgetListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * The "osps" tab: the politics items of the nav's category ("/politics/frag/PoliticsNetFragment/CATEID"),
 * or of the first politics sub-tab when the nav names none.
 */
public class PoliticsFragment extends WidgetListFragment {
    private final List<PoliticsSettingBean.TabBean> tabs;

    public PoliticsFragment() {
        this(new ArrayList<>());
    }

    public PoliticsFragment(List<PoliticsSettingBean.TabBean> tabs) {
        this.tabs = tabs;
    }

    @Override
    protected String kind() {
        return "osps";
    }

    @Override
    protected String param() {
        String cateId = getArguments() == null ? null : getArguments().getString("/politics/frag/PoliticsNetFragment/CATEID");
        if ((cateId == null || cateId.isEmpty()) && tabs != null && !tabs.isEmpty()) {
            return tabs.get(0).getId();
        }
        return cateId;
    }
}

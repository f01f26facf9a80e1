/*
 * The politics sub-tab list, as served. Each TabBean's toString returns its title, so printing a
 * tab shows that title.
 */
package com.belbevik.core.common.adapter.widgets.politics.bean;

import java.util.List;

/** The org's politics settings; tab: the politics tab's sub-tabs. */
public class PoliticsSettingBean {
    private List<TabBean> tab;

    public List<TabBean> getTab() {
        return tab;
    }

    public static class TabBean {
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        @Override
        public String toString() {
            return title;
        }
    }
}

/*
 * One bottom-bar tab as parsed. It is Serializable so it can go into an Intent or Bundle extra,
 * and toString gives all five fields in one string.
 */
package com.belbevik.core.entity;

import java.io.Serializable;

/** One tab of the main screen's bottom bar, as the backend serves the navigation list. */
public class MainNavigationEntity implements Serializable {
    private String title;
    private String icon;
    private String opentype;
    private String param;
    private String style;

    public String getTitle() {
        return title;
    }

    public String getIcon() {
        return icon;
    }

    public String getOpentype() {
        return opentype;
    }

    public String getParam() {
        return param;
    }

    public String getStyle() {
        return style;
    }

    @Override
    public String toString() {
        // An example: a tab with only a title "Home" prints {title=Home, icon=null, opentype=null,
        // param=null, style=null}.
        return "{title=" + title + ", icon=" + icon + ", opentype=" + opentype + ", param=" + param + ", style=" + style + "}";
    }
}

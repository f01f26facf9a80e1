/*
 * Notice-widget display settings, with items kept as raw JSON. getItems turns items into beans of
 * the caller's type and yields an empty list when it is absent or not an array.
 */
package com.belbevik.core.common.adapter.widgets.notice;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** A notice widget: icon, the notices (items), "row" marquee or vertical flipping, text style and flip time (ms). */
public class WidgetNoticeList {

    private String icon;
    private String direction;
    private JsonElement items;
    private int fontsize;
    private int bold;
    /**
     * Kept as a string, unlike the int fields around it, so callers must parse it themselves.
     */
    private String time;
    private int show_ellipsis;

    public String getIcon() {
        return icon;
    }

    public String getDirection() {
        return direction;
    }

    public <T> List<T> getItems(Class<T> type) {
        if (items == null || !items.isJsonArray()) {
            return new ArrayList<>();
        }
        // The runtime List<type> type makes Gson build beans of the given class, not maps.
        return new Gson().fromJson(items, TypeToken.getParameterized(List.class, type).getType());
    }

    public int getFontsize() {
        return fontsize;
    }

    public int getBold() {
        return bold;
    }

    public String getTime() {
        return time;
    }

    public int getShow_ellipsis() {
        return show_ellipsis;
    }
}

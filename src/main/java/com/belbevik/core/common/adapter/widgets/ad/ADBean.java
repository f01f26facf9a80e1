/*
 * Banner settings with the pages kept as raw JSON, so one bean serves any page type. getItems
 * parses that JSON into a list of the caller's class each time it is called.
 */
package com.belbevik.core.common.adapter.widgets.ad;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/** A banner widget's data: its pages (items) and how it looks. */
public class ADBean {

    private int height;
    private JsonElement items;
    private String radius;
    private String indicator;
    private String style;
    private int speed;
    private String title;

    public int getHeight() {
        return height;
    }

    /** The pages, read as the given bean type. */
    public <T> List<T> getItems(Class<T> type) {
        // A missing or non-array items value yields a new empty list, not null or a parse error.
        if (items == null || !items.isJsonArray()) {
            return new ArrayList<>();
        }
        // getParameterized builds List<type> at runtime so that Gson creates beans of that type
        // rather than maps. The JSON is parsed again with a new Gson on every call.
        return new Gson().fromJson(items, TypeToken.getParameterized(List.class, type).getType());
    }

    public String getRadius() {
        return radius;
    }

    public String getIndicator() {
        return indicator;
    }

    public String getStyle() {
        return style;
    }

    public int getSpeed() {
        return speed;
    }

    public String getTitle() {
        return title;
    }
}

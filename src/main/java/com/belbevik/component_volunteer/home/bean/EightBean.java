package com.belbevik.component_volunteer.home.bean;

/** An icon of the home grids: title, page address (param), open type and the icon's key (url). */
public class EightBean {
    private final String name;
    private final String param;
    private final String type;
    private final String url;

    public EightBean(String name, String param, String type, String url) {
        this.name = name;
        this.param = param;
        this.type = type;
        this.url = url;
    }

    public String getName() {
        return name;
    }

    public String getParam() {
        return param;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }
}

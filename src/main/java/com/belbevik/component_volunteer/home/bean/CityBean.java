package com.belbevik.component_volunteer.home.bean;

/** A city of the home city list. */
public class CityBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

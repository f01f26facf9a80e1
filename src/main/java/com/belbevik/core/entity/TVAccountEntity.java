package com.belbevik.core.entity;

/** The department (account) a TV or radio program belongs to. */
public class TVAccountEntity {
    private String id;
    private String name;
    private String thumb;

    public String getId() {
        return id;
    }

    public String getThumb() {
        return thumb;
    }
}

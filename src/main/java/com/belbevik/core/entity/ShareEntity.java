package com.belbevik.core.entity;

/** One item of the share dialog: a share target (1-5) or one of the dialog's own actions (10 and up). */
public class ShareEntity {

    private final int id;
    private final String name;

    public ShareEntity(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

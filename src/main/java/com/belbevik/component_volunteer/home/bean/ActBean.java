/*
 * Holds one activity as strings. ActAdapter divides distance, given in metres, by 1000 for
 * display.
 */
package com.belbevik.component_volunteer.home.bean;

/** A volunteer activity near the user; distance in metres. */
public class ActBean {
    private String id;
    private String title;
    private String image;
    private String address;
    private String time;
    /**
     * Kept as text, so readers must parse it; "1500" stands for 1.5 km.
     */
    private String distance;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getAddress() {
        return address;
    }

    public String getTime() {
        return time;
    }

    public String getDistance() {
        return distance;
    }
}
